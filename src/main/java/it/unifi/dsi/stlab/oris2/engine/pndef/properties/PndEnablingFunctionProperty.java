package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Enabling condition of a transition, a marking expression; null or blank means none.
 */
public class PndEnablingFunctionProperty extends AbstractPNProperty {

	/**
	 * Stored unparsed, so a malformed expression is not detected when the property is built.
	 */
	private final String expression;

	public PndEnablingFunctionProperty(String expression) {
		this.expression = expression;
	}

	@Override
	public void accept(IPNPropertyVisitor v) {
		v.visitEnablingFunctionProperty(this);
	}

	public String getExpression() {
		return expression;
	}

}
