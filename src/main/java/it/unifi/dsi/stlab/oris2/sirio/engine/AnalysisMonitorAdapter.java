/*
 * Connects an oristool analysis to the runner controller. The analysis polls it to learn whether
 * an interruption was requested, and its progress messages go to the controller.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;

import org.oristool.analyzer.log.AnalysisMonitor;

public class AnalysisMonitorAdapter implements AnalysisMonitor {

	private IRunnerController runnerController;
	
	public AnalysisMonitorAdapter(IRunnerController runnerController) {
		this.runnerController = runnerController;
	}

	@Override
	public boolean interruptRequested() {
		return runnerController.isInterruptionRequested();
	}

	@Override
	public void notifyMessage(String msg) {
		runnerController.notifyProgress(msg);
	}
	
}
