/*
 * Keeps a place's token count, starting at zero, and converts it to the engine's place marking
 * property.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndPlaceMarkingProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.AbstractProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;

/**
 * Place marking property.
 * 
 */
public class MarkingProperty extends AbstractProperty implements IIntegerProperty {

	public static final String PROPERTY_ID = "default.marking";
	
	private int tokenCount = 0;

	public MarkingProperty() {
		super(PROPERTY_ID);
	}
	
	/**
	 * The token count accessors route through getValue and setValue, so the count has one store
	 * whether it is reached as an integer property or as a marking.
	 */
	public int getTokenCount() {
		return getValue();
	}

	public void setTokenCount(int tokenCount) {
		setValue(tokenCount);
	}
	
	public void addToken() {
		setTokenCount(getTokenCount()+1);
	}
	
	public void removeToken() {
		// Removing a token at zero leaves the count at zero; setTokenCount and setValue apply no
		// such floor.
		if (getTokenCount() > 0)
			setTokenCount(getTokenCount()-1);
	}
	
	@Override
	public IPropertyGroup getPropertyGroup() {
		return DefaultPropertyGroup.getInstance();
	}

	@Override
	public String getPropertyName() {
		return "marking";
	}

	@Override
	public int getValue() {
		return tokenCount;
	}

	@Override
	public void setValue(int value) {
		tokenCount = value;
	}

	@Override
	public String getPropertyInfo() {
		// Example: 1 gives "1 token", 0 gives "0 tokens" and 3 gives "3 tokens".
		return Integer.toString(tokenCount) + (tokenCount == 1 ? " token" : " tokens");
	}

	@Override
	public IPNProperty convertToPNProperty() {
		return new PndPlaceMarkingProperty(tokenCount);
	}

	@Override
	public IProperty getCopy() {
		MarkingProperty cp = new MarkingProperty();
		cp.setId(this.getId());
		cp.setTokenCount(this.getTokenCount());
		return cp;
	}
	
}
