/*
 * Holds what every engine instance shares: the owning engine, the Petri net definition it
 * analyzes, and a validity flag that subclasses update from their configuration forms.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

public abstract class AbstractEngineInstance implements IEngineInstance {
	
	private IEngine engine;

	private AbstractPNDefinition pnDefinition;

	/**
	 * Starts true, so an instance counts as valid until a subclass reports otherwise.
	 */
	private boolean validConfiguration = true;
	
	
	public AbstractEngineInstance(IEngine engine, AbstractPNDefinition pnDefinition) {
		this.engine = engine;
		this.pnDefinition = pnDefinition;
	}

	@Override
	public IEngine getEngine() {
		return engine;
	}
	
	@Override
	public String getName() {
		return engine.getName();
	}

	public AbstractPNDefinition getPnDefinition() {
		return pnDefinition;
	}
	
	/**
	 * Only AbstractPNDefinition subtypes are accepted. Any other definition throws
	 * UnsupportedOperationException and leaves the current one in place.
	 */
	public void updatePNDefinition(IPNDefinition pnDefinition) {
		if (pnDefinition instanceof AbstractPNDefinition) {
			this.pnDefinition = (AbstractPNDefinition) pnDefinition;
		}
		else throw new UnsupportedOperationException();
	}
	
	public boolean isExecutable(IValidationMessageCollector c) {
		return true;
	}
	
	public boolean isValidConfiguration() {
		return validConfiguration;
	}

	protected void setValidConfiguration(boolean validConfiguration) {
		this.validConfiguration = validConfiguration;
	}

}
