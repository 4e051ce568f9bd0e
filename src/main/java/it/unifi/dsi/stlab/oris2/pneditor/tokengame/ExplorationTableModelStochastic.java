/*
 * Table model for stochastic token games. It lists each transition enabled in the current state
 * with its firing range, its firing probability and the next marking. Rows are read live from
 * `tge`, so the table needs `fireTableDataChanged` after each exploration step.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameSuccession;

import java.math.RoundingMode;

import javax.swing.table.AbstractTableModel;

public class ExplorationTableModelStochastic extends AbstractTableModel implements IExplorationTableModel {

	private static final long serialVersionUID = 1L;
	private final String[] columnNames = { "Enabled transition", "Firing range", "Firing probability", "Next marking" };
	private TokenGameExploration tge;

	public ExplorationTableModelStochastic(TokenGameExploration tge) {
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

		// The row index selects from `getEnabledTransitions()`, the same order
		// `ExplorationListener` uses when a row is double-clicked.
		TokenGameSuccession tgs = tge.getEnabledSuccessions().get(tge.getEnabledTransitions().get(rowIndex));
		
		switch (columnIndex) {
		case 0:
			return tgs.getEvent().toString();
		case 1:
			// Formats the range as "[min, max]"; for example, bounds 1 and 3 give "[1, 3]".
			return "[" + tgs.getMinTimeRange() + ", " + tgs.getMaxTimeRange() + "]";
		case 2:
			// Rounds to four decimal places, half up; for example, 0.33335 becomes 0.3334.
			return tgs.getFiringProbability().setScale(4, RoundingMode.HALF_UP);
		case 3:
			return tgs.getNextMarking();
		default:
			throw new IndexOutOfBoundsException();
		}
	}
}
