/*
 * Holds the editor's layout settings, a grid size defaulting to 100 and a snap tolerance
 * defaulting to 7, as a bean the options framework binds to. Every construction also records
 * itself as the static instance.
 */
package it.unifi.dsi.stlab.oris2.pneditor.options;

import com.jaewa.jtf.app.annotations.qualifiers.Options;

/**
 * Oris2 Options
 * 
 */
@Options(value = "PNEditor")
public class PNEditorOptions {
	private static PNEditorOptions instance;

	/**
	 * Returns the most recently constructed instance, or null if none has been built yet.
	 */
	public static PNEditorOptions getInstance() {
		return instance;
	}

	private int gridSize = 100;
	private int snapTolerance = 7;

	public PNEditorOptions() {
		instance = this;
	}

	public int getGridSize() {
		return gridSize;
	}

	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}

	/**
	 * @return the snapTolerance
	 */
	public int getSnapTolerance() {
		return snapTolerance;
	}

	/**
	 * @param snapTolerance
	 *            the snapTolerance to set
	 */
	public void setSnapTolerance(int snapTolerance) {
		this.snapTolerance = snapTolerance;
	}
}
