package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Marking update applied when a transition fires; null or blank means none.
 */
public class PndMarkingUpdateProperty extends AbstractPNProperty {

	/**
	 * Stored unparsed, so a malformed update is noticed only where the expression is evaluated.
	 */
	private final String expression;

	public PndMarkingUpdateProperty(String expression) {
		this.expression = expression;
	}

	@Override
	public void accept(IPNPropertyVisitor v) {
		v.visitMarkingUpdateProperty(this);
	}

	public String getExpression() {
		return expression;
	}

}
