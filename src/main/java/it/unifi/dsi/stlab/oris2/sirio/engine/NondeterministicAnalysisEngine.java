/*
 * Registers the nondeterministic analysis with an identifier, a display name and an icon loaded
 * from the classpath. It creates one instance per Petri net definition. It checks whether a net
 * can be analyzed by building an analyzer from default settings.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import java.util.List;

import javax.swing.ImageIcon;

import org.oristool.models.tpn.TimedAnalysis;

public class NondeterministicAnalysisEngine extends AbstractEngine {

	
	public NondeterministicAnalysisEngine() {
		// The image path is resolved from the classpath root; Class.getResource returns null if
		// the image is absent.
		super("sirio.engine.nondeterministicanalysis", "Nondeterministic analysis", new ImageIcon(
						NondeterministicAnalysisEngine.class.getResource("/images/nondeterministic.png")));
	}

	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new NondeterministicAnalysisInstance(this, pnDefinition);
	}

	@Override
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		// Default settings have every option false and no stop condition. The logger and monitor
		// are null because nothing runs here, and the inherited overload checks the net against
		// the resulting analyzer.
		NondeterministicAnalysisConfiguration analysisConfiguration = new NondeterministicAnalysisConfiguration("config");
		TimedAnalysis analysis = NondeterministicAnalysisInstance.buildAnalysis(analysisConfiguration, null, null);
		return canAnalyze(pnDefinition, analysis);
	}

	@Override
	public String getLongDescription() {
		return "Nondeterministic analysis of TPNs or STPNs";
	}

}
