package it.unifi.dsi.stlab.oris2.engine;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program's handle: it runs its instance on a daemon worker thread and is the controller the
 * instance reports to. Events are fired on the thread that causes them.
 */
public class RunnerHandle implements IRunnerHandle, IRunnerController {

	private final IEngineRunner runner;
	private final IEngineInstance instance;
	private final List<IHandleListener> listeners = new CopyOnWriteArrayList<IHandleListener>();
	/**
	 * StringBuffer is used because the worker appends while other threads read the log through
	 * getLogString.
	 */
	private final StringBuffer log = new StringBuffer();
	/**
	 * The field is volatile so the EDT sees the end state the worker wrote.
	 */
	private volatile HandleState state = HandleState.ready;
	private volatile boolean interruptionRequested;
	/**
	 * Guarded by this object's monitor: it is written in runInstance and read in
	 * requestInterruption, both synchronized.
	 */
	private Thread worker;
	private volatile Exception lastError;

	public RunnerHandle(IEngineRunner runner, IEngineInstance instance) {
		this.runner = runner;
		this.instance = instance;
	}

	@Override
	public IEngineInstance getEngineInstance() {
		return instance;
	}

	@Override
	public IEngineRunner getRunner() {
		return runner;
	}

	@Override
	public HandleState getState() {
		return state;
	}

	@Override
	public Exception getLastError() {
		return lastError;
	}

	@Override
	public String getLogString() {
		return log.toString();
	}

	/**
	 * Clears the log, the error, the progress message and the interruption request of the last
	 * run, then starts a new one. The message an instance leaves at its end stays.
	 */
	@Override
	public synchronized void runInstance() {
		if (state.isRunningState()) {
			return;
		}
		// The reset happens before the state becomes running, so listeners that hear running find
		// an empty log and no old error.
		log.setLength(0);
		lastError = null;
		interruptionRequested = false;
		// Progress is not stored; the empty message clears whatever the listeners show.
		notifyProgress("");
		setState(HandleState.running);
		// An instance named A runs on a thread named "engine A".
		worker = new Thread(this::work, "engine " + instance.getName());
		// As a daemon, an unfinished run does not keep the JVM alive after the last non-daemon
		// thread ends.
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * A requested interruption ends the run as interrupted, whatever execute returns or throws;
	 * otherwise false or an exception ends it in error.
	 */
	private void work() {
		boolean ok = false;
		try {
			// Throwable is caught, so Errors also end the run. A non-Exception is wrapped so that
			// getLastError can return it.
			ok = instance.execute(this);
		} catch (Throwable t) {
			// what a stopped run throws is no error
			if (!interruptionRequested) {
				lastError = t instanceof Exception ? (Exception) t : new Exception(t);
				StringWriter trace = new StringWriter();
				t.printStackTrace(new PrintWriter(trace, true));
				log(trace.toString());
			}
		}
		// Execute returning true after a request gives interrupted. Returning false with no
		// request gives error with a null lastError.
		setState(interruptionRequested ? HandleState.interrupted : ok ? HandleState.completed : HandleState.error);
	}

	/**
	 * Listeners hear each change on the calling thread: the caller of runInstance for running, the
	 * worker for the end state.
	 */
	private void setState(HandleState newState) {
		state = newState;
		for (IHandleListener l : listeners) {
			l.notifyStateChange(this, newState);
		}
	}

	@Override
	public synchronized void requestInterruption() {
		// The flag is set before the interrupt, so a woken worker sees the request when it picks
		// the end state.
		interruptionRequested = true;
		// also for work that takes no controller, such as the simulator
		if (worker != null)
			worker.interrupt();
	}

	@Override
	public boolean isInterruptionRequested() {
		return interruptionRequested;
	}

	/**
	 * Appends a line, adding the line break when missing.
	 */
	@Override
	public void log(String s) {
		// "done" is appended as "done\n", while "done\n" is appended unchanged. Listeners receive
		// that same chunk.
		String chunk = s.endsWith("\n") ? s : s + "\n";
		log.append(chunk);
		for (IHandleListener l : listeners) {
			l.notifyLogChanged(this, chunk);
		}
	}

	@Override
	public void notifyProgress(String message) {
		for (IHandleListener l : listeners) {
			l.notifyProgress(this, message);
		}
	}

	@Override
	public void addHandleListener(IHandleListener l) {
		listeners.add(l);
	}

	@Override
	public void removeHandleListener(IHandleListener l) {
		listeners.remove(l);
	}

}
