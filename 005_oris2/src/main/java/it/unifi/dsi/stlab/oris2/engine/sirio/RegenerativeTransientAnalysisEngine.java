package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import javax.swing.ImageIcon;

public class RegenerativeTransientAnalysisEngine extends AbstractEngine {

	/**
	 * The id string identifies this engine and the icon comes from the classpath.
	 */
	public RegenerativeTransientAnalysisEngine() {

		super("sirio.engine.regenerativetransientanalysis", "Regenerative transient analysis",
				new ImageIcon(RegenerativeTransientAnalysisEngine.class.getResource("/images/regenerative.png")));

	}

	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {

		return new RegenerativeTransientAnalysisInstance(this, pnDefinition);

	}
}
