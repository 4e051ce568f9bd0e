package it.unifi.dsi.stlab.oris2.engine.pndef;

import it.unifi.dsi.stlab.oris2.engine.pndef.properties.IPNPropertyVisitor;

/**
 * A property of a place, transition or arc, handed to an engine.
 */
public interface IPNProperty {

	/**
	 * Dispatches to the one visitor method matching the concrete property type.
	 */
	void accept(IPNPropertyVisitor v);

}
