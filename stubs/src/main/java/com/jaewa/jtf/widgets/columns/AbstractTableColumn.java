/* Stand-in for the application framework's table columns, written from the project's calls. */
package com.jaewa.jtf.widgets.columns;

import javax.swing.table.TableCellRenderer;

/**
 * A column of a JTableViewer: its header and the value it shows for each row object.
 *
 * @param <T> the row type
 * @param <V> the value type
 */
public abstract class AbstractTableColumn<T, V> {

	private final String name;
	private final Class<V> valueClass;

	public AbstractTableColumn(String name, Class<V> valueClass) {
		this.name = name;
		this.valueClass = valueClass;
	}

	public abstract V getValue(T obj, int modelRow);

	public String getName() {
		return name;
	}

	public Class<V> getValueClass() {
		return valueClass;
	}

	/** The renderer of the cells, or null for the table's default for the value class. */
	public TableCellRenderer getCellRenderer() {
		return null;
	}
}
