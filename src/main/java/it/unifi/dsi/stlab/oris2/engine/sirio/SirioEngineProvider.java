/*
 * Gathers the Sirio analysis engines under one provider id and display name. The constructor fills
 * a list with six engines in a fixed order, and getEngines hands out that same list.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineProvider;

import java.util.ArrayList;
import java.util.Collection;

@Install
public class SirioEngineProvider implements IEngineProvider {

	private Collection<IEngine> engines = new ArrayList<IEngine>();
	
	public SirioEngineProvider() {
		engines.add(new TransientAnalysisEngine());
		engines.add(new RegenerativeTransientAnalysisEngine());
		engines.add(new NondeterministicAnalysisEngine());
		engines.add(new GspnAnalysisEngine());
		engines.add(new RegenerativeSteadyStateAnalysisEngine());
		engines.add(new EnablingRestrictionTransientAnalysisEngine());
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
		// Returns the internal list itself, so changes made by callers are seen by this provider.
		return engines;
	}

}
