package it.unifi.dsi.stlab.oris2.engine;

import java.util.Collection;

/**
 * Runner events; they are fired on the event dispatch thread.
 */
public interface IEngineRunnerListener {

	/**
	 * The program's runner passes a one-element collection for each added or removed handle.
	 */
	void handlesAdded(IEngineRunner runner, Collection<IRunnerHandle> handles);

	void handlesRemoved(IEngineRunner runner, Collection<IRunnerHandle> handles);

}
