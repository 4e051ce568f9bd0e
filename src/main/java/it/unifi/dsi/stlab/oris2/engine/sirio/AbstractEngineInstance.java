/*
 * Shared state for one engine run: the engine that created it and the Petri net definition it
 * analyses, which updatePNDefinition can later replace. The name defaults to the engine's name
 * unless a subclass overrides it.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

public abstract class AbstractEngineInstance implements IEngineInstance {

	private IEngine engine;
	private AbstractPNDefinition pnDefinition;

	public AbstractEngineInstance(IEngine engine, AbstractPNDefinition pnDefinition) {
		super();
		this.engine = engine;
		this.pnDefinition = pnDefinition;
	}

	public IEngine getEngine() {
		return engine;
	}

	public String getName() {
		return engine.getName();
	}

	public AbstractPNDefinition getPnDefinition() {
		return pnDefinition;
	}

	public void updatePNDefinition(IPNDefinition pnDefinition) {

		// A definition of another type, or null, throws and leaves the current definition in
		// place.
		if (pnDefinition instanceof AbstractPNDefinition) {
			this.pnDefinition = (AbstractPNDefinition) pnDefinition;
			return;
		}

		throw new UnsupportedOperationException();
	}

	public boolean isExecutable(IValidationMessageCollector collector) {
		// All configurations are executable, at this point
		return true;
	}
}
