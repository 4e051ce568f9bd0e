/*
 * Registers transient simulation of STPNs as an engine, passing its identifier, display name and
 * icon to AbstractEngine. It creates one SimulatorTransientInstance per net definition. canAnalyze
 * always returns an empty list, so no net is rejected before analysis.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class SimulatorTransientEngine extends AbstractEngine {

	 public SimulatorTransientEngine() {
		super(
			"sirio.engine.simulator", 
			"Transient simulation",
			new ImageIcon(SimulatorTransientEngine.class.getResource("/images/steadystate.png"))
		);
	}

	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new SimulatorTransientInstance(this, pnDefinition);
	}

	@Override
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		return new ArrayList<>();
	}

	@Override
	public String getLongDescription() {
		return "Transient rewards evaluator through simulation of STPNs";
	}
}
