/*
 * Immutable value holding the phase count and rate of an Erlang firing time, which a visitor reads
 * after accept calls visitErlangFunction.
 */
package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

/**
 * Erlang distribution with k phases of rate lambda.
 */
public class PndErlangFunction extends AbstractStochasticFunction {

	private final int k;
	private final ExtBigDecimal lambda;

	/**
	 * Both values are stored as given; no check is made on k or lambda.
	 */
	public PndErlangFunction(int k, ExtBigDecimal lambda) {
		this.k = k;
		this.lambda = lambda;
	}

	@Override
	public void accept(IStochasticFunctionVisitor v) {
		v.visitErlangFunction(this);
	}

	public int getK() {
		return k;
	}

	public ExtBigDecimal getLambda() {
		return lambda;
	}

}
