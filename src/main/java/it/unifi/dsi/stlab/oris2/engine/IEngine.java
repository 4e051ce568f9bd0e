package it.unifi.dsi.stlab.oris2.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

import java.util.List;

import javax.swing.Icon;

/**
 * A kind of analysis. Definitions passed to canAnalyze and createInstance must come from this
 * engine's createPNDefinition.
 */
public interface IEngine {

	String getId();

	String getName();

	Icon getIcon();

	String getLongDescription();

	/**
	 * An empty net definition of this engine's kind, to be filled from a document.
	 */
	IPNDefinition createPNDefinition();

	/**
	 * The definition must come from this engine's createPNDefinition. Later replacements go
	 * through updatePNDefinition.
	 */
	IEngineInstance createInstance(IPNDefinition pnDefinition);

	/**
	 * Errors and warnings about analysing the net; an empty list when there are none.
	 */
	List<ValidationMessage> canAnalyze(IPNDefinition pnDefinition);

}
