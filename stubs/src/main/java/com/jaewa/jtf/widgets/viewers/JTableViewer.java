/* Stand-in for the application framework's viewers, written from the project's calls. */
package com.jaewa.jtf.widgets.viewers;

import com.jaewa.jtf.widgets.columns.AbstractTableColumn;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * A read-only table with one row per element of the input and the columns added with
 * {@link #addColumn(AbstractTableColumn)}.
 */
public class JTableViewer<T> extends JTable {

	private static final long serialVersionUID = 1L;

	private final List<?> rows;
	private final List<AbstractTableColumn<T, ?>> columns = new ArrayList<>();

	public JTableViewer(List<T> input, ListContentProvider provider) {
		this.rows = provider.getElements(input);
		setModel(new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return rows.size();
			}

			@Override
			public int getColumnCount() {
				return columns.size();
			}

			@Override
			public String getColumnName(int column) {
				return columns.get(column).getName();
			}

			@Override
			public Class<?> getColumnClass(int column) {
				return columns.get(column).getValueClass();
			}

			@SuppressWarnings("unchecked")
			@Override
			public Object getValueAt(int row, int column) {
				return columns.get(column).getValue((T) rows.get(row), row);
			}
		});
	}

	public void addColumn(AbstractTableColumn<T, ?> column) {
		columns.add(column);
		((AbstractTableModel) getModel()).fireTableStructureChanged();
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer r = columns.get(convertColumnIndexToModel(column)).getCellRenderer();
		return r != null ? r : super.getCellRenderer(row, column);
	}
}
