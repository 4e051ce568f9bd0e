package it.unifi.dsi.stlab.oris2.engine;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Lifecycle state of a runner handle; a handle starts in ready and only running counts as a
 * running state.
 */
public enum HandleState {

	/**
	 * Each constant's name forms its icon path, so error loads /images/handle_error.png. Renaming
	 * a constant means renaming its image.
	 */
	ready("Ready", false),
	running("Running", true),
	completed("Completed", false),
	interrupted("Interrupted", false),
	error("Error", false);

	private final String label;
	/**
	 * Only running is true. This is the flag that makes runInstance refuse to start and locks the
	 * panel's controls.
	 */
	private final boolean runningState;

	private HandleState(String label, boolean runningState) {
		this.label = label;
		this.runningState = runningState;
	}

	public boolean isRunningState() {
		return runningState;
	}

	/**
	 * Returns the state's icon, or null when the image is missing.
	 */
	public Icon getIcon() {
		URL url = HandleState.class.getResource("/images/handle_" + name() + ".png");
		return url == null ? null : new ImageIcon(url);
	}

	@Override
	public String toString() {
		// The label, not the constant name, is what the state label shows.
		return label;
	}

}
