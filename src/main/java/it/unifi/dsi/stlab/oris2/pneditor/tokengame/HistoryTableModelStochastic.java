/*
 * Table model for the history of stochastic token games. Each recorded step is shown with its
 * number, fired transition, probability, firing range and resulting marking. Every value is read
 * from `tge` when the table asks for it, so the model holds no copy of the history.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.sirio.tokengame.HistoryStep;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;

import java.math.RoundingMode;

import javax.swing.table.AbstractTableModel;

public class HistoryTableModelStochastic extends AbstractTableModel implements IHistoryTableModel {

	private static final long serialVersionUID = 1L;
	private TokenGameExploration tge;
	private final String[] columnNames = { "Step", "Fired transition", "Probability", "Firing range", "Marking" };

	public HistoryTableModelStochastic(TokenGameExploration tge) {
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
			return hs.getStep();
		case 1:
			return hs.getTransition();
		case 2:
			// Rounds the probability to four decimal places, half up; for example, 0.12345 becomes
			// 0.1235.
			return hs.getProbability().setScale(4, RoundingMode.HALF_UP);
		case 3:
			// Shows the step's time bounds as "[min, max]"; for example, 0 and 4 give "[0, 4]".
			return "[" + hs.getMinTimeRange() + ", " + hs.getMaxTimeRange() + "]";
		case 4:
			return hs.getMarking();
		default:
			throw new IndexOutOfBoundsException();
		}
	}
}
