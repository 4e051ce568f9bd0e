/*
 * Table model that lists the transitions enabled in the current token game state, one per row,
 * showing the event and the marking it would lead to. Every call reads from `tge` directly. After
 * `tge` changes, `fireTableDataChanged` must be called for the table to show the new state.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameSuccession;

import javax.swing.table.AbstractTableModel;

public class ExplorationTableModel extends AbstractTableModel implements IExplorationTableModel {

	private static final long serialVersionUID = 1L;
	private final String[] columnNames = { "Enabled transition", "Next marking" };
	private TokenGameExploration tge;

	public ExplorationTableModel(TokenGameExploration tge) {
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
		// transition. An index past the list throws from the list itself.
		TokenGameSuccession tgs = tge.getEnabledSuccessions().get(tge.getEnabledTransitions().get(rowIndex));
		
		switch (columnIndex) {
		case 0:
			return tgs.getEvent().toString();
		case 1:
			return tgs.getNextMarking();
		default:
			// Only columns 0 and 1 exist, matching the two column names.
			throw new IndexOutOfBoundsException();
		}
	}
}
