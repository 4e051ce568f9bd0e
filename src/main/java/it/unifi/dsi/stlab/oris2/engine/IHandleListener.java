package it.unifi.dsi.stlab.oris2.engine;

/**
 * Events of a runner handle; they may arrive on the handle's worker thread.
 */
public interface IHandleListener {

	/**
	 * A listener that touches Swing should be wrapped in SwingThreadHandleListener, because calls
	 * come from the worker thread.
	 */
	void notifyStateChange(IRunnerHandle handle, HandleState state);

	void notifyProgress(IRunnerHandle handle, String message);

	/**
	 * @param newLog only the chunk just appended; the whole log is IRunnerHandle.getLogString()
	 */
	void notifyLogChanged(IRunnerHandle handle, String newLog);

}
