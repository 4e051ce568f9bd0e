package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;

/**
 * Base of the property values handed to engines.
 */
public abstract class AbstractPNProperty implements IPNProperty {

	/**
	 * Redeclared abstract so each concrete property must pick its visitor method.
	 */
	@Override
	public abstract void accept(IPNPropertyVisitor v);

}
