package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.pneditor.model.IProperty;

/**
 * Interface for a string property which provides methods to get and set the
 * text of the property.
 * 
 */
public interface IStringProperty extends IProperty 
{
	/**
	 * Returns the expression.
	 * 
	 * @return the expression string.
	 */
	String getText();
	
	/**
	 * Sets the expression.
	 * 
	 * @param text the expression string.
	 */
	void setText(String text);
}
