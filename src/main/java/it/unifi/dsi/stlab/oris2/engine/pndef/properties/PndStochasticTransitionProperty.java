package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Firing time distribution of a stochastic transition; the function may be null while unset.
 */
public class PndStochasticTransitionProperty extends AbstractPNProperty {

	/**
	 * Code reading getFunction must check for null before calling accept on the result.
	 */
	private final AbstractStochasticFunction function;

	public PndStochasticTransitionProperty(AbstractStochasticFunction function) {
		this.function = function;
	}

	@Override
	public void accept(IPNPropertyVisitor v) {
		v.visitStochasticProperty(this);
	}

	public AbstractStochasticFunction getFunction() {
		return function;
	}

}
