/*
 * Publishes the Sirio family of analysis engines under one provider id and display name. The eight
 * engines are created once, in the constructor, and getEngines returns that same collection in the
 * order they were added. As a result, every caller gets the same engine objects rather than fresh
 * ones.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineProvider;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Engine provider for Sirio engines.
 */
@Install
public class SirioEngineProvider implements IEngineProvider {

	private Collection<IEngine> engines = new ArrayList<IEngine>();
	
	public SirioEngineProvider() {
		engines.add(new RegenerativeTransientAnalysisEngine());
		engines.add(new RegenerativeSteadyStateAnalysisEngine());
		engines.add(new TransientAnalysisEngine());
		engines.add(new GspnTransientAnalysisEngine());
		engines.add(new GspnSteadyStateAnalysisEngine());
		engines.add(new EnablingRestrictionTransientAnalysisEngine());
		engines.add(new NondeterministicAnalysisEngine());
		engines.add(new SimulatorTransientEngine());
	}

	@Override
	public String getId() {
		return "sirio.engineprovider";
	}

	@Override
	public String getName() {
		return "Sirio";
	}

	@Override
	public Collection<IEngine> getEngines() {
		return engines;
	}

}
