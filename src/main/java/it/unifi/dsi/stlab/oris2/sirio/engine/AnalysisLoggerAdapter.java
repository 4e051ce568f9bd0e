/*
 * Forwards oristool analysis log output to the runner controller's log.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;

import org.oristool.analyzer.log.AnalysisLogger;

public class AnalysisLoggerAdapter implements AnalysisLogger {
	
	private IRunnerController runnerController;	

	public AnalysisLoggerAdapter(IRunnerController runnerController) {
		this.runnerController = runnerController;
	}

	@Override
	public void log(String log) {
		runnerController.log(log);
	}

	/**
	 * Debug output goes to the same log as normal messages.
	 */
	@Override
	public void debug(String log) {
		runnerController.log(log);
	}
	
}
