package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import java.util.List;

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

	@Override
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		// Non-Markovian nets are solved through the regenerative transient analysis, so it
		// decides which nets are accepted.
		return canAnalyze(pnDefinition, RegenerativeTransientAnalysisInstance.buildAnalysis(new TransientAnalysisConfiguration("config"), null, null));
	}

	@Override
	public String getLongDescription() {
		return "Steady-state analysis of STPNs modeling MRPs";
	}

}
