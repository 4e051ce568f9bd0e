/*
 * Immutable value of an exponential firing time, dispatched to visitExponentialFunction.
 */
package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Exponential distribution whose rate is a marking expression.
 */
public class PndExponentialFunction extends AbstractStochasticFunction {

	/**
	 * Text rather than a number, so the rate can depend on the marking; parsing is left to the
	 * visitor.
	 */
	private final String lambda;

	public PndExponentialFunction(String lambda) {
		this.lambda = lambda;
	}

	@Override
	public void accept(IStochasticFunctionVisitor v) {
		v.visitExponentialFunction(this);
	}

	public String getLambda() {
		return lambda;
	}

}
