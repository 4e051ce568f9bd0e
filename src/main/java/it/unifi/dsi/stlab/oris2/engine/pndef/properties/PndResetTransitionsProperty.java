package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Comma-separated names of the transitions reset when a transition fires; null or blank means
 * none.
 */
public class PndResetTransitionsProperty extends AbstractPNProperty {

	/**
	 * Names, not ids: for example "t1,t2" lists two transitions reset by the firing.
	 */
	private final String expression;

	public PndResetTransitionsProperty(String expression) {
		this.expression = expression;
	}

	@Override
	public void accept(IPNPropertyVisitor v) {
		v.visitResetTransitionsProperty(this);
	}

	public String getExpression() {
		return expression;
	}

}
