/*
 * Registers the transient analysis engine with its id, label and icon. For each Petri net
 * definition it creates a TransientAnalysisInstance bound to this engine.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import javax.swing.ImageIcon;

public class TransientAnalysisEngine extends AbstractEngine {

	public TransientAnalysisEngine() {
		super("sirio.engine.transientanalysis",
				"Transient analysis",
				new ImageIcon(TransientAnalysisEngine.class.getResource("/images/transient.png")));
	}

	@Override
	public IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new TransientAnalysisInstance(this, pnDefinition);
	}

}
