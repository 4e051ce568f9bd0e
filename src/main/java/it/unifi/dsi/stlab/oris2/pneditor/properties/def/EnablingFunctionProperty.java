/*
 * Stores an enabling-function expression as plain text and converts it into the engine's enabling
 * function property. The expression is null until set.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndEnablingFunctionProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.AbstractProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;

public class EnablingFunctionProperty extends AbstractProperty implements IStringProperty {

	public static final String PROPERTY_ID = "10.default.enablingFunction";

	private String expression;

	public EnablingFunctionProperty() {
		super(PROPERTY_ID);
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return DefaultPropertyGroup.getInstance();
	}

	@Override
	public String getPropertyName() {
		return "enabling function";
	}

	@Override
	public String getText() {
		return expression;
	}

	@Override
	public void setText(String text) {
		expression = text;
	}

	@Override
	public IPNProperty convertToPNProperty() {
		return new PndEnablingFunctionProperty(expression);
	}

	@Override
	public String getPropertyInfo() {
		// A null expression is shown as an empty string, while convertToPNProperty passes null
		// through unchanged.
		return (expression != null) ? expression : "";
	}

	@Override
	public IProperty getCopy() {
		// The copy shares the same id and expression string; strings are immutable, so a later
		// setText on either object does not affect the other.
		EnablingFunctionProperty cp = new EnablingFunctionProperty();
		cp.setId(this.getId());
		cp.setText(this.getText());
		return cp;
	}

}
