package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Base of the firing time distributions of stochastic transitions.
 */
public abstract class AbstractStochasticFunction {

	/**
	 * Each distribution calls its own visit method on the visitor given.
	 */
	public abstract void accept(IStochasticFunctionVisitor v);

}
