package it.unifi.dsi.stlab.oris2.engine;

import java.util.Collection;

/**
 * Ordered list of runner handles, one per engine instance to run.
 */
public interface IEngineRunner {

	/**
	 * A snapshot of the handles in the order they were added.
	 */
	Collection<IRunnerHandle> getEngineHandles();

	/**
	 * Places an instance in the runner and returns its new handle, in the ready state.
	 */
	IRunnerHandle addEngineInstance(IEngineInstance instance);

	/**
	 * Removes a handle; a running handle is kept.
	 */
	void removeHandle(IRunnerHandle h);

	/**
	 * The program's runner fires its events on the event dispatch thread.
	 */
	void addRunnerListener(IEngineRunnerListener l);

	void removeRunnerListener(IEngineRunnerListener l);

}
