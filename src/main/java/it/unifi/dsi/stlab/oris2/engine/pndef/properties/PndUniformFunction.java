/*
 * Immutable value holding the bounds of a uniform firing time, dispatched to visitUniformFunction.
 */
package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

/**
 * Uniform distribution on [eft, lft].
 */
public class PndUniformFunction extends AbstractStochasticFunction {

	private final ExtBigDecimal eft;
	private final ExtBigDecimal lft;

	/**
	 * Stored as given; nothing checks that eft does not exceed lft.
	 */
	public PndUniformFunction(ExtBigDecimal eft, ExtBigDecimal lft) {
		this.eft = eft;
		this.lft = lft;
	}

	@Override
	public void accept(IStochasticFunctionVisitor v) {
		v.visitUniformFunction(this);
	}

	public ExtBigDecimal getEft() {
		return eft;
	}

	public ExtBigDecimal getLft() {
		return lft;
	}

}
