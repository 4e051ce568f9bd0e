package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import javax.swing.ImageIcon;

/**
 * The sirio regenerative steady state analysis
 */
public class RegenerativeSteadyStateAnalysisEngine extends AbstractEngine {

	public RegenerativeSteadyStateAnalysisEngine() {
		// The id string identifies this engine; the icon is loaded from the classpath and resource
		// lookup returns null if the image is missing.
		super("sirio.engine.steadystatemrp", "Regenerative steady state analysis", new ImageIcon(RegenerativeSteadyStateAnalysisEngine.class.getResource("/images/steadystate.png")));
		
	}
	
	@Override
	public IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new RegenerativeSteadyStateAnalysisInstance(this, pnDefinition);
	}

}
