/*
 * Registers the enabling-restriction transient analysis as an engine. It supplies the id, name and
 * icon, creates one instance per definition, and answers canAnalyze by asking a default-configured
 * OneGenTransient whether it accepts the net.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;

import java.util.List;

import javax.swing.ImageIcon;

import org.oristool.models.stpn.onegen.OneGenTransient;

public class EnablingRestrictionTransientAnalysisEngine extends AbstractEngine {
	
	public EnablingRestrictionTransientAnalysisEngine() {
		super(
				"sirio.engine.enablingrestrictiontransientanalysis",
				"Enabling restriction transient analysis", 
				new ImageIcon(
						EnablingRestrictionTransientAnalysisEngine.class.getResource("/images/enablingrestriction.png")));
	}

	@Override
	public IEngineInstance createInstance(PNDefinition pnDefinition) {		
		return new EnablingRestrictionTransientAnalysisInstance(this, pnDefinition);
	}
	
	/**
	 * The check uses default settings with no stop condition, logger or monitor, so it depends
	 * only on the net and not on what the user later configures.
	 */
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		EnablingRestrictionTransientAnalysisConfiguration analysisConfiguration = new EnablingRestrictionTransientAnalysisConfiguration("config");
		OneGenTransient analysis = EnablingRestrictionTransientAnalysisInstance.buildAnalysis(analysisConfiguration, null, null);
		return canAnalyze(pnDefinition, analysis);
	}
	
	@Override
	public String getLongDescription() {
		return "Transient analysis of STPNs modeling MRPs that satisfy the enabling restriction";
	}

}
