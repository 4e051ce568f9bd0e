/*
 * Stores a marking-update expression as text, null until set, and converts it into the engine's
 * marking update property. It reports the shared default group and the label "marking update".
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndMarkingUpdateProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.AbstractProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;

public class MarkingUpdateProperty extends AbstractProperty implements IStringProperty {

	public static final String PROPERTY_ID = "11.default.markingUpdate";

	private String expression;

	public MarkingUpdateProperty() {
		super(PROPERTY_ID);
	}
	
	@Override
	public IPropertyGroup getPropertyGroup() {
		return DefaultPropertyGroup.getInstance();
	}
	
	@Override
	public String getPropertyName() {
		return "marking update";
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
		return new PndMarkingUpdateProperty(expression);
	}
	
	@Override
	public String getPropertyInfo() {
		// A null expression is shown as empty text.
		return (expression != null) ? expression : "";
	}

	@Override
	public IProperty getCopy() {
		// The copy carries this id and expression; being a separate object, it can be edited
		// without changing the original.
		MarkingUpdateProperty cp = new MarkingUpdateProperty();
		cp.setId(this.getId());
		cp.setText(this.getText());
		return cp;
	}

}
