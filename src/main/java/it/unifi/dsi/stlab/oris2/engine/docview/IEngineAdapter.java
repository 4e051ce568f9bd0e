package it.unifi.dsi.stlab.oris2.engine.docview;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import it.unifi.dsi.stlab.oris2.engine.IEngineRunner;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

import java.util.List;

/**
 * Document extension through which engines take a Petri net out of a document and run their
 * analyses of it.
 */
public interface IEngineAdapter {

	/**
	 * Feeds the document's net into the definition.
	 */
	void initializePNDefinition(IPNDefinition def);

	/**
	 * Problems that stop the net from being analysed; empty or null when it is valid.
	 */
	List<ValidationMessage> validatePNDefinition();

	/**
	 * The runner holding this document's analyses.
	 */
	IEngineRunner getEngineRunner();

}
