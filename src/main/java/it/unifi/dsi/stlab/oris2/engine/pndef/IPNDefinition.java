package it.unifi.dsi.stlab.oris2.engine.pndef;

/**
 * Builder of a Petri net for an engine, fed in three passes: nodes, then arcs, then properties.
 * The add methods return ids chosen by the definition.
 */
public interface IPNDefinition {

	String addPlace(String name);

	String addTransition(String name);

	/**
	 * fromId and toId are ids returned by addPlace or addTransition, so nodes are added before
	 * arcs.
	 */
	String addArc(String fromId, String toId);

	String addInhibitorArc(String fromId, String toId);

	/**
	 * @param id the node or arc id, or null for an entity that has none (notes, joints)
	 */
	void addProperty(String id, IPNProperty property);

}
