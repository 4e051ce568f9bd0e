/*
 * Registers the enabling restriction transient analysis under a fixed id, display name and
 * classpath icon, and builds one new analysis instance for each PN definition handed to it.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import javax.swing.ImageIcon;

/**
 * The engine for the enabling restriction transient analysis
 *
 */
public class EnablingRestrictionTransientAnalysisEngine extends AbstractEngine {

	public EnablingRestrictionTransientAnalysisEngine() {
		super(
			"sirio.engine.enablingrestrictiontransientanalysis",
			"Enabling restriction transient analysis",
			new ImageIcon(EnablingRestrictionTransientAnalysisEngine.class.getResource("/images/enablingrestriction.png")));
	}

	@Override
	public IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new EnablingRestrictionTransientAnalysisInstance(this, pnDefinition);
	}

}
