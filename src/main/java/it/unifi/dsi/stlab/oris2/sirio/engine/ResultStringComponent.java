/*
 * Shows a sorted map from labels to numbers as a two-column table in a single "Data" tab, with
 * rows in the map's key order. Each value is converted to double and placed in a one-element
 * array, so the same Row and ResultColumn pattern works with a fixed index of 0.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.columns.AbstractTableColumn;
import com.jaewa.jtf.widgets.columns.DoubleTableColumn;
import com.jaewa.jtf.widgets.columns.TableColumnFactory;
import com.jaewa.jtf.widgets.viewers.JTableViewer;
import com.jaewa.jtf.widgets.viewers.ListContentProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ResultStringComponent extends JTabbedPane {


	private static final long serialVersionUID = 1L;

	private JTableViewer<Row> viewer;

	/**
	 * One table row: a label and its value array, which here always has exactly one entry.
	 */
	public static class Row {
		private String label;
		private double[] values;
		public Row(String label, double[] values) {
			super();
			this.label = label;
			this.values = values;
		}
		public String getLabel() {
			return label;
		}
		public double[] getValues() {
			return values;
		}
	}

	/**
	 * Column showing the entry at a fixed index of a row's value array; this class only uses index
	 * 0.
	 */
	private static class ResultColumn extends AbstractTableColumn<Row, Double> {

		private int columnIndex;

		public ResultColumn(String name, int columnIndex) {
			super(name, Double.class);
			this.columnIndex = columnIndex;
		}

		@Override
		public Double getValue(Row obj, int modelRow) {
			return obj.getValues()[columnIndex];
		}
	}

	public ResultStringComponent(String labelHeader, String valueHeader, SortedMap<String, BigDecimal> table) {
		addTab("Data", createTableComponent(labelHeader, valueHeader, table));
	}

	private Component createTableComponent(String labelHeader, String valueHeader, SortedMap<String, BigDecimal> table) {
		JPanel panel = new JPanel(new BorderLayout(10, 10));

		List<Row> rows = new ArrayList<>();
		// Iterates in the map's sort order; a null value would throw on doubleValue.
		for(String label : table.keySet()) {
			double[] values = new double[1];
			// Converting to double can lose precision for BigDecimal values with many digits or
			// large magnitude.
			values[0] = table.get(label).doubleValue();
			rows.add(new Row(label, values));
		}
		viewer = new JTableViewer<>(rows, new ListContentProvider());
		TableColumnFactory<Row> f = new TableColumnFactory<>(Row.class);
		// The label column is bound by the property name "label" to Row.getLabel and is built as
		// an HTML column.
		viewer.addColumn(f.createHtmlColumn(labelHeader, "label"));
		viewer.addColumn(new DoubleTableColumn(new ResultColumn(valueHeader, 0), false));

		panel.add(new JScrollPane(viewer));
		return panel;
	}


}
