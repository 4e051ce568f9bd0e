package it.unifi.dsi.stlab.oris2.engine;

/**
 * One engine instance placed in a runner: it runs the instance in the background and reports its
 * state, progress and log to its listeners.
 */
public interface IRunnerHandle {

	IEngineInstance getEngineInstance();

	IEngineRunner getRunner();

	/**
	 * Never null; ready before the first run.
	 */
	HandleState getState();

	/**
	 * The exception that ended the last run, or null when there is none.
	 */
	Exception getLastError();

	/**
	 * The whole log of the current or last run.
	 */
	String getLogString();

	/**
	 * Starts a run in the background; does nothing while a run is going on.
	 */
	void runInstance();

	/**
	 * Asks the running instance to stop; the instance polls the request.
	 */
	void requestInterruption();

	/**
	 * A listener added mid-run hears only later events, so the current state has to be read with
	 * getState.
	 */
	void addHandleListener(IHandleListener l);

	void removeHandleListener(IHandleListener l);

}
