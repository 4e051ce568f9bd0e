/*
 * Table model that shows the token game history, one row per recorded step, with the step number,
 * the fired transition and the resulting marking. Values are read from `tge` on every call, so the
 * table follows the current history once a data-change event is fired.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.sirio.tokengame.HistoryStep;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;

import javax.swing.table.AbstractTableModel;

public class HistoryTableModel extends AbstractTableModel implements IHistoryTableModel {

	private static final long serialVersionUID = 1L;
	private TokenGameExploration tge;
	private final String[] columnNames = { "Step", "Fired transition", "Marking" };

	public HistoryTableModel(TokenGameExploration tge) {
		this.tge = tge;
		this.getRowCount();
	}

	public int getRowCount() {
		return tge.getTokenGameHistory().getHistorySteps().size();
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
		
		// Row i is the i-th entry of the history step list, so the row order is the list order.
		HistoryStep hs = tge.getTokenGameHistory().getHistorySteps().get(rowIndex);

		switch (columnIndex) {
		case 0:
			// Returns the step number the history step stores. `HistoryListener` selects step row
			// + 1, which assumes the steps are numbered from 1 in list order.
			return hs.getStep();
		case 1:
			return hs.getTransition();
		case 2:
			return hs.getMarking();
		default:
			throw new IndexOutOfBoundsException();
		}
	}
}
