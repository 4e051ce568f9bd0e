/*
 * Base for engines that keep a fixed id, display name and icon, hand out fresh PNDefinition
 * objects, and turn a definition into a runnable instance through a subclass hook.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

import javax.swing.Icon;

public abstract class AbstractEngine implements IEngine {

	private String id;
	private String name;
	private Icon icon;

	public AbstractEngine(String id, String name, Icon icon) {
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public Icon getIcon() {
		return icon;
	}

	public IPNDefinition createPNDefinition() {
		return new PNDefinition();
	}

	/**
	 * Only PNDefinition, the type createPNDefinition returns, reaches the subclass hook; any other
	 * IPNDefinition, or null, throws UnsupportedOperationException.
	 */
	public final IEngineInstance createInstance(IPNDefinition pnDefinition) {
		if (pnDefinition instanceof PNDefinition)
			return createInstance((PNDefinition) pnDefinition);

		throw new UnsupportedOperationException();
	}

	protected abstract IEngineInstance createInstance(PNDefinition pnDefinition);

}
