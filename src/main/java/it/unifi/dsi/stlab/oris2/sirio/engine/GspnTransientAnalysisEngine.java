/*
 * Registers the transient GSPN analysis. It creates a GspnTransientAnalysisInstance per net, and
 * decides whether a net can be analysed by building an analysis from a default configuration and
 * passing it to the inherited two-argument canAnalyze.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import java.util.List;

import javax.swing.ImageIcon;

import org.oristool.models.gspn.GSPNTransient;

public class GspnTransientAnalysisEngine extends AbstractEngine {

	public GspnTransientAnalysisEngine() {
		super("sirio.engine.gspnanalysis", "Transient analysis of GSPN", 
				new ImageIcon(GspnTransientAnalysisEngine.class.getResource("/images/markovian-analysis.png")));
	}

	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new GspnTransientAnalysisInstance(this, pnDefinition);
	}

	@Override
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		// The default config supplies time limit 5, step 0.1 and truncation error 1e-6; the logger
		// and monitor are null because this analysis is only built, not run here.
		GspnTransientAnalysisConfiguration analysisConfiguration = new GspnTransientAnalysisConfiguration("config");
		GSPNTransient analysis = GspnTransientAnalysisInstance.buildAnalysis(analysisConfiguration, null, null);
		return canAnalyze(pnDefinition, analysis);
	}

	public String getLongDescription() {
		return "Transient analysis of STPNs including only EXP and IMM transitions";
	}
}
