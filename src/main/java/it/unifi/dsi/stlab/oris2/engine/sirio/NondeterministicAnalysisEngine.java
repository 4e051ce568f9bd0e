/*
 * Registers the non-deterministic analysis engine with an identifier, label and icon, and creates
 * one NondeterministicAnalysisInstance per createInstance call for the given net definition.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import javax.swing.ImageIcon;

public class NondeterministicAnalysisEngine extends AbstractEngine {

	public NondeterministicAnalysisEngine() {
		super("sirio.engine.nondeterministicanalysis", "Non-deterministic analysis", new ImageIcon(NondeterministicAnalysisEngine.class.getResource("/images/nondeterministic.png")));
	}
	
	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new NondeterministicAnalysisInstance(this, pnDefinition);
	}

}
