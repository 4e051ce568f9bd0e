/*
 * Registers the GSPN analysis engine with an identifier, label and icon, and creates one
 * GspnAnalysisInstance per createInstance call, bound to the given net definition.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import javax.swing.ImageIcon;

public class GspnAnalysisEngine extends AbstractEngine {

	public GspnAnalysisEngine() {
		super("sirio.engine.gspnanalysis", "Gspn analysis", new ImageIcon(GspnAnalysisEngine.class.getResource("/images/gspn.png")));
	}
	
	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new GspnAnalysisInstance(this, pnDefinition);
	}

}
