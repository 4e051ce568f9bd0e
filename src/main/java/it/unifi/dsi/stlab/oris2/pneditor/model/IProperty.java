package it.unifi.dsi.stlab.oris2.pneditor.model;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;

/**
 * A property of a net entity, identified by the id of the descriptor that manages it.
 */
public interface IProperty {

	/**
	 * PNEntity stores the property under this key, so a second property with the same id replaces
	 * the first.
	 */
	String getId();

	PNEntity getEntity();

	void setEntity(PNEntity entity);

	/**
	 * Returns a copy of this property for a copied entity.
	 */
	IProperty getCopy();

	/**
	 * Returns the engine counterpart of this property, or null if it has none.
	 */
	IPNProperty convertToPNProperty();

	IPropertyGroup getPropertyGroup();

	/**
	 * Name and value shown in the entity tooltip.
	 */
	String getPropertyName();

	String getPropertyInfo();
}
