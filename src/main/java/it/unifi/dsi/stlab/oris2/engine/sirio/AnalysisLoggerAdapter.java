/*
 * Forwards each log line from a Sirio analysis to the runner controller unchanged, so analysis
 * output goes wherever the controller sends it.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.oris.sirio.analyzer.log.AnalysisLogger;

public class AnalysisLoggerAdapter implements AnalysisLogger {

	private IRunnerController runnerController;

	public AnalysisLoggerAdapter(IRunnerController runnerController) {
		this.runnerController = runnerController;
	}

	public void log(String log) {
		runnerController.log(log);
	}
}
