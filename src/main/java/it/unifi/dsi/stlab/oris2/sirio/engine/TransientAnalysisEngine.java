/*
 * Registers forward transient analysis with its id, display name and icon, and creates a
 * TransientAnalysisInstance for each net. To decide whether a net can be analyzed, it builds a
 * throwaway analysis from default settings, without logger or monitor, and hands it to the
 * inherited check.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import java.util.List;

import javax.swing.ImageIcon;

import org.oristool.models.stpn.trans.TreeTransient;

/**
 * Engine to perform forward transient analysis.
 */
public class TransientAnalysisEngine extends AbstractEngine {
	
	public TransientAnalysisEngine() {
		super(
			"sirio.engine.transientanalysis",
			"Forward transient analysis",
			new ImageIcon(TransientAnalysisEngine.class.getResource("/images/forward-analysis.png"))
		);
	}

	@Override
	public IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new TransientAnalysisInstance(this, pnDefinition);
	}
	
	@Override
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		// Only default settings are needed to build the analysis for the check, and the name plays
		// no part in it.
		TransientAnalysisConfiguration analysisConfiguration =
				new TransientAnalysisConfiguration("config");
		
		TreeTransient analysis = TransientAnalysisInstance.buildAnalysis(
			analysisConfiguration,
			null,
			null
		);
		
		return canAnalyze(pnDefinition, analysis);
	}

	@Override
	public String getLongDescription() {
		return "Forward transient analysis of STPNs modeling MRPs or GSMPs";
	}

}
