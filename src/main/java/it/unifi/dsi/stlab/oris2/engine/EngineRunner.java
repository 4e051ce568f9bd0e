/*
 * Keeps one runner's ordered list of handles and tells the registered listeners of each addition
 * and removal. addEngineInstance and removeHandle route their work through onEdt, so list changes
 * and listener calls happen on the Swing event thread. The list itself is also guarded by this
 * object's lock, so getEngineHandles can copy it from any thread.
 */
package it.unifi.dsi.stlab.oris2.engine;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * The program's runner. Handles are added and removed on the event dispatch thread (the caller
 * waits when it is elsewhere), so listeners see every change in order and on that thread.
 */
public class EngineRunner implements IEngineRunner {

	/**
	 * Read and written only under this object's lock; getEngineHandles hands out a copy, never
	 * this list.
	 */
	private final List<IRunnerHandle> handles = new ArrayList<IRunnerHandle>();
	/**
	 * Copy-on-write, so a listener may add or remove listeners while an event is being fired.
	 */
	private final List<IEngineRunnerListener> listeners = new CopyOnWriteArrayList<IEngineRunnerListener>();

	@Override
	public synchronized Collection<IRunnerHandle> getEngineHandles() {
		return List.copyOf(handles);
	}

	@Override
	public IRunnerHandle addEngineInstance(IEngineInstance instance) {
		IRunnerHandle h = new RunnerHandle(this, instance);
		// Off the event thread this blocks until the runnable has run, so the handle is already
		// listed when it is returned.
		onEdt(() -> {
			synchronized (this) {
				handles.add(h);
			}
			for (IEngineRunnerListener l : listeners) {
				l.handlesAdded(this, List.of(h));
			}
		});
		return h;
	}

	@Override
	public void removeHandle(IRunnerHandle h) {
		onEdt(() -> {
			synchronized (this) {
				// A running handle stays in the list, and a handle that is not in it fires no
				// event, so listeners never hear of a removal twice.
				if (h.getState().isRunningState() || !handles.remove(h)) {
					return;
				}
			}
			for (IEngineRunnerListener l : listeners) {
				l.handlesRemoved(this, List.of(h));
			}
		});
	}

	@Override
	public void addRunnerListener(IEngineRunnerListener l) {
		listeners.add(l);
	}

	@Override
	public void removeRunnerListener(IEngineRunnerListener l) {
		listeners.remove(l);
	}

	private static void onEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			// An interrupted wait, or an exception thrown inside the runnable, surfaces to the
			// caller as an unchecked IllegalStateException.
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}

}
