/*
 * Registers the steady-state GSPN analysis. It creates a GspnSteadyStateAnalysisInstance per net,
 * and decides whether a net can be analysed by building a default analysis and passing it to the
 * inherited two-argument canAnalyze.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import java.util.List;

import javax.swing.ImageIcon;

import org.oristool.models.gspn.GSPNSteadyState;

public class GspnSteadyStateAnalysisEngine extends AbstractEngine {

	public GspnSteadyStateAnalysisEngine() {
		super("sirio.engine.gspnsteadystateanalysis", "Steady state analysis of GSPN",
				new ImageIcon(GspnSteadyStateAnalysisEngine.class.getResource("/images/markovian-analysis.png")));
	}

	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new GspnSteadyStateAnalysisInstance(this, pnDefinition);
	}

	@Override
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		// The default config has no stop condition, so the analysis stops on
		// MarkingCondition.NONE; the null logger and monitor are skipped by the builder method.
		GspnSteadyStateAnalysisConfiguration analysisConfiguration = new GspnSteadyStateAnalysisConfiguration("config");
		GSPNSteadyState analysis = GspnSteadyStateAnalysisInstance.buildSteadyStateAnalysis(analysisConfiguration, null, null);
		return canAnalyze(pnDefinition, analysis);
	}

	public String getLongDescription() {
		return "Steady-state analysis of STPNs including only EXP and IMM transitions";
	}
}
