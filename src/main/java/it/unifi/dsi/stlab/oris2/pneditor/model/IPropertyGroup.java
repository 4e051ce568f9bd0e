package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * Group under which the property editor lists a property.
 */
public interface IPropertyGroup {

	/**
	 * Label of the group in the property editor.
	 */
	String getName();
}
