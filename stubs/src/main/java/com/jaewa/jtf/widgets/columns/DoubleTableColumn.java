/* Stand-in for the application framework's table columns, written from the project's calls. */
package com.jaewa.jtf.widgets.columns;

import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the doubles of another column right-aligned, in plain notation with up to 10
 * significant digits.
 */
public class DoubleTableColumn<T> extends AbstractTableColumn<T, Double> {

	private final AbstractTableColumn<T, Double> column;
	private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void setValue(Object value) {
			setText(value instanceof Double && Double.isFinite((Double) value)
					? new BigDecimal((Double) value).round(new MathContext(10)).stripTrailingZeros().toPlainString()
					: value == null ? "" : value.toString());
		}
	};

	/**
	 * @param editable always false in the project; cells are never edited
	 */
	public DoubleTableColumn(AbstractTableColumn<T, Double> column, boolean editable) {
		super(column.getName(), Double.class);
		this.column = column;
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Double getValue(T obj, int modelRow) {
		return column.getValue(obj, modelRow);
	}

	@Override
	public TableCellRenderer getCellRenderer() {
		return renderer;
	}
}
