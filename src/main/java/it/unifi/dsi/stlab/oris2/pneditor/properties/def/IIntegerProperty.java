package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;

/**
 * Interface for an integer property, exposing a value and methods to manage it.
 * 
 */
public interface IIntegerProperty extends IProperty {
	
	/**
	 * Gets the value of the property.
	 * 
	 * @return the value.
	 */
	public int getValue();
	
	/**
	 * Sets the value of the property.
	 * 
	 * @param value the value.
	 */
	public void setValue(int value);
	
}
