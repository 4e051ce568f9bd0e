/*
 * Registers the regenerative transient analysis as an engine. It gives the engine its id, display
 * name and icon, makes one RegenerativeTransientAnalysisInstance per net, and checks whether a net
 * fits before any instance is made.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import java.util.List;

import javax.swing.ImageIcon;


public class RegenerativeTransientAnalysisEngine extends AbstractEngine {

	public RegenerativeTransientAnalysisEngine() {

		// The icon is loaded from the classpath resource /images/regenerative.png.
		super("sirio.engine.regenerativetransientanalysis", "Regenerative transient analysis",
				new ImageIcon(RegenerativeTransientAnalysisEngine.class.getResource("/images/regenerative.png")));

	}

	/**
	 * Each call creates a new instance for the given net.
	 */
	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {

		return new RegenerativeTransientAnalysisInstance(this, pnDefinition);

	}

	@Override
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		// A default configuration builds an analysis only to check the net against it.
		return canAnalyze(pnDefinition, RegenerativeTransientAnalysisInstance.buildAnalysis(new TransientAnalysisConfiguration("config"), null, null));
	}

	@Override
	public String getLongDescription() {
		return "Regenerative transient analysis of STPNs modeling MRPs";
	}
}
