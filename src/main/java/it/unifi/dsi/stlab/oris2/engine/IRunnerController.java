package it.unifi.dsi.stlab.oris2.engine;

/**
 * What an engine instance reports to while it executes.
 */
public interface IRunnerController {

	void log(String log);

	void notifyProgress(String message);

	/**
	 * execute should poll this during long work. Once it is true, the run ends as interrupted
	 * whatever execute returns.
	 */
	boolean isInterruptionRequested();

}
