package it.unifi.dsi.stlab.oris2.engine;

import javax.swing.SwingUtilities;

/**
 * Passes each handle event on to a delegate on the event dispatch thread: directly when already
 * there, otherwise queued with invokeLater, so events from one thread keep their order.
 */
public class SwingThreadHandleListener implements IHandleListener {

	private final IHandleListener delegate;

	/**
	 * The delegate is only ever called on the event dispatch thread.
	 */
	public SwingThreadHandleListener(IHandleListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void notifyStateChange(IRunnerHandle handle, HandleState state) {
		onEdt(() -> delegate.notifyStateChange(handle, state));
	}

	@Override
	public void notifyProgress(IRunnerHandle handle, String message) {
		onEdt(() -> delegate.notifyProgress(handle, message));
	}

	@Override
	public void notifyLogChanged(IRunnerHandle handle, String newLog) {
		onEdt(() -> delegate.notifyLogChanged(handle, newLog));
	}

	/**
	 * An event raised on the EDT runs at once. It can therefore come before events queued earlier
	 * from a worker thread.
	 */
	private static void onEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

}
