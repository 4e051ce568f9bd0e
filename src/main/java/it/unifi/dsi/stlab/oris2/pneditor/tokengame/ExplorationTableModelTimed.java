/*
 * Table model for timed token games. It lists each transition enabled in the current state with
 * its firing range and the next marking. Every call reads from `tge`, so the owner must fire
 * data-change events after each exploration step.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameSuccession;

import javax.swing.table.AbstractTableModel;

public class ExplorationTableModelTimed extends AbstractTableModel implements IExplorationTableModel {

	private static final long serialVersionUID = 1L;
	private final String[] columnNames = { "Enabled transition", "Firing range", "Next marking" };
	private TokenGameExploration tge;

	public ExplorationTableModelTimed(TokenGameExploration tge) {
		this.tge = tge;
		this.getRowCount();
	}

	public int getRowCount() {
		return tge.getEnabledTransitions().size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {

		// Row i maps to `getEnabledTransitions().get(i)`, and its succession is looked up by that
		// transition.
		TokenGameSuccession tgs = tge.getEnabledSuccessions().get(tge.getEnabledTransitions().get(rowIndex));
		
		switch (columnIndex) {
		case 0:
			return tgs.getEvent().toString();
		case 1:
			// Gives a text like "[2, 5]", built from the succession's minimum and maximum time
			// bounds.
			return "[" + tgs.getMinTimeRange() + ", " + tgs.getMaxTimeRange() + "]";
		case 2:
			return tgs.getNextMarking();
		default:
			throw new IndexOutOfBoundsException();
		}
	}
}
