package it.unifi.dsi.stlab.oris2.engine;

import java.util.Collection;

/**
 * Plug-in point listing one provider's engines in display order.
 */
public interface IEngineProvider {

	String getId();

	String getName();

	/**
	 * The iteration order of the returned collection is the display order.
	 */
	Collection<IEngine> getEngines();

}
