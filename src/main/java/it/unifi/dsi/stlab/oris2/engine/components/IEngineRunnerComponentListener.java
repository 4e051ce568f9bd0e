package it.unifi.dsi.stlab.oris2.engine.components;

import it.unifi.dsi.stlab.oris2.engine.IRunnerHandle;

/**
 * Receives per-handle requests from the log, result and update-model buttons of an
 * EngineRunnerComponent.
 */
public interface IEngineRunnerComponentListener {

	void onShowLog(IRunnerHandle h);

	/**
	 * This method is called when the user asks for result.
	 * @param h 
	 */
	void onShowResult(IRunnerHandle h);
	/**
	 * Called on every click, regardless of the panel's own confirmation dialog.
	 */
	void onUpdatePNModel(IRunnerHandle h);

}
