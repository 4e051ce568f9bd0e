package it.unifi.dsi.stlab.oris2.engine;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

import java.awt.Component;

/**
 * One configured analysis of one net.
 */
public interface IEngineInstance {

	/**
	 * getEngine().getName() forms the subtitle of the configuration dialog.
	 */
	IEngine getEngine();

	/**
	 * The analysis name given by the user.
	 */
	String getName();

	/**
	 * When this is false, EngineHandleComponent keeps configure disabled and never opens the
	 * dialog.
	 */
	boolean isConfigurable();

	/**
	 * A form for the configuration, or null; the notifier hears whether the input is valid.
	 */
	Component getConfigurationComponent(IValidationNotifier notifier);

	/**
	 * Copies the form's input into the configuration.
	 */
	void applyConfiguration();

	/**
	 * Runs the analysis on the calling (worker) thread.
	 * @return true when it produced a result
	 */
	boolean execute(IRunnerController controller) throws Exception;

	/**
	 * The result view, or null before a successful run.
	 */
	Component getResultComponent();

	/**
	 * Its type is decided by each engine.
	 */
	Object getSolution();

	/**
	 * Replaces the net used by later runs with one made by the same engine.
	 */
	void updatePNDefinition(IPNDefinition pnDefinition);

}
