/*
 * Presents the history of a timed token game as a Swing table with one row per HistoryStep,
 * showing the step number, the fired transition, its firing range and the resulting marking. Rows
 * are read from the TokenGameExploration on every call rather than cached, so the table follows
 * the history as it grows; TimedTokenGameFactory creates it for nets of type TPN.
 */
package it.unifi.dsi.stlab.oris2.pneditor.tokengame;

import it.unifi.dsi.stlab.oris2.sirio.tokengame.HistoryStep;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;

import javax.swing.table.AbstractTableModel;

public class HistoryTableModelTimed extends AbstractTableModel implements IHistoryTableModel {
    private static final long serialVersionUID = 1L;

    private TokenGameExploration tge;

    /**
     * Column order must match the case indices in getValueAt.
     */
    private final String[] columnNames = new String[]{"Step", "Fired transition", "Firing range", "Marking"};

    public HistoryTableModelTimed(TokenGameExploration tge) {
        this.tge = tge;

        getRowCount();
    }

    @Override
    public int getRowCount() {
        return tge.getTokenGameHistory().getHistorySteps().size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        HistoryStep hs = tge.getTokenGameHistory().getHistorySteps().get(rowIndex);
        switch (columnIndex) {
            case 0:
                return hs.getStep();
            case 1:
                return hs.getTransition();
            case 2:
                // Built as "[min, max]" from the step's two time bounds.
                return "[" + hs.getMinTimeRange() + ", " + hs.getMaxTimeRange() + "]";
            case 3:
                return hs.getMarking();
            default:
                throw new IndexOutOfBoundsException();
        }
    }
}
