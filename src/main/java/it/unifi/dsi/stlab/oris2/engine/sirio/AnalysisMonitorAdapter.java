/*
 * Bridges a Sirio analysis to the runner controller: the analysis polls interruptRequested to
 * learn whether to stop, and its progress messages go to the controller's notifyProgress.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.oris.sirio.analyzer.log.AnalysisMonitor;

public class AnalysisMonitorAdapter implements AnalysisMonitor {

	private IRunnerController runnerController;

	public AnalysisMonitorAdapter(IRunnerController runnerController) {
		this.runnerController = runnerController;
	}

	public boolean interruptRequested() {
		return runnerController.isInterruptionRequested();
	}

	public void notifyMessage(String msg) {
		runnerController.notifyProgress(msg);
	}
}
