/*
 * Drives EngineRunner with a stub instance to each of three end states: completed, error and
 * interrupted. Each test adds an instance, checks it is ready and runs it. It then waits on a
 * latch that a handle listener counts down at the next state change. Afterwards it checks the
 * handle's state, last error and log. The interrupted case also checks that a running handle is
 * not removed.
 */
package it.unifi.dsi.stlab.oris2.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNDefinition;

import java.awt.Component;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Runs an instance through the program's runner to each end state.
 */
public class EngineRunnerTest {

	/**
	 * One shared exception, so that keepsAndLogsTheError can check by identity that the handle
	 * keeps the very object thrown.
	 */
	private static final IllegalStateException FAILURE = new IllegalStateException("net without places");

	/**
	 * An analysis whose run is given by its name: "ok" finishes, "fail" throws, "loop" works until
	 * it is asked to stop.
	 */
	private static class TestInstance implements IEngineInstance {

		private final String name;

		TestInstance(String name) {
			this.name = name;
		}

		@Override
		public boolean execute(IRunnerController c) throws Exception {
			// Every run logs this first, so a completed run's log is exactly the line "started".
			c.log("started");
			if (name.equals("fail")) {
				throw FAILURE;
			}
			// Only "loop" enters this loop, polling the controller every millisecond until an
			// interruption is requested; "ok" skips it and returns true at once.
			while (name.equals("loop") && !c.isInterruptionRequested()) {
				c.notifyProgress("working");
				Thread.sleep(1);
			}
			return true;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public IEngine getEngine() {
			return null;
		}

		@Override
		public boolean isConfigurable() {
			return false;
		}

		@Override
		public Component getConfigurationComponent(IValidationNotifier notifier) {
			return null;
		}

		@Override
		public void applyConfiguration() {
		}

		@Override
		public Component getResultComponent() {
			return null;
		}

		@Override
		public Object getSolution() {
			return null;
		}

		@Override
		public void updatePNDefinition(IPNDefinition def) {
		}
	}

	private final EngineRunner runner = new EngineRunner();

	private IRunnerHandle start(String name) {
		IRunnerHandle h = runner.addEngineInstance(new TestInstance(name));
		assertEquals(HandleState.ready, h.getState());
		h.runInstance();
		return h;
	}

	/**
	 * Waits up to ten seconds for any state change after the listener is added. The state is read
	 * only after adding it: a run that already ended is not waited for, and one that ends later
	 * counts the latch down.
	 */
	private static void awaitEnd(IRunnerHandle h) throws InterruptedException {
		CountDownLatch end = new CountDownLatch(1);
		h.addHandleListener(new IHandleListener() {
			@Override
			public void notifyStateChange(IRunnerHandle handle, HandleState state) {
				end.countDown();
			}

			@Override
			public void notifyProgress(IRunnerHandle handle, String message) {
			}

			@Override
			public void notifyLogChanged(IRunnerHandle handle, String newLog) {
			}
		});
		if (h.getState().isRunningState()) {
			assertTrue(end.await(10, TimeUnit.SECONDS));
		}
	}

	@Test
	public void completesAndIsRemovable() throws Exception {
		IRunnerHandle h = start("ok");
		awaitEnd(h);
		assertEquals(HandleState.completed, h.getState());
		assertNull(h.getLastError());
		assertEquals("started\n", h.getLogString());
		runner.removeHandle(h);
		assertTrue(runner.getEngineHandles().isEmpty());
	}

	@Test
	public void keepsAndLogsTheError() throws Exception {
		IRunnerHandle h = start("fail");
		awaitEnd(h);
		assertEquals(HandleState.error, h.getState());
		assertSame(FAILURE, h.getLastError());
		assertTrue(h.getLogString().contains("IllegalStateException: net without places"));
	}

	@Test
	public void stopsWhenInterruptedAndCannotBeRemovedMeanwhile() throws Exception {
		IRunnerHandle h = start("loop");
		// Removing a running handle is expected to be ignored, so the runner still holds it.
		runner.removeHandle(h);
		assertEquals(1, runner.getEngineHandles().size());
		h.requestInterruption();
		awaitEnd(h);
		assertEquals(HandleState.interrupted, h.getState());
	}

}
