/*
 * Shows a sorted map from labels to decimal values as a two-column table in a single tab. Each
 * entry becomes a Row holding its label and a one-element values array. The label column reads the
 * label property as HTML, and a ResultColumn at index 0 shows the value. Both headers are supplied
 * by the caller.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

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
	 * Reads a fixed index of the Row's values array; this table only ever uses index 0.
	 */
	private static class ResultColumn extends
			AbstractTableColumn<Row, Double> {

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

	/**
	 * One table line: the label plus its value wrapped in an array, so the column adapter is the
	 * same as in ResultComponent.
	 */
	public static class Row {
		private String label;
		private double[] values;

		public Row(String label, double[] values) {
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

	public ResultStringComponent(String labelHeader, String valueHeader,
			SortedMap<String, BigDecimal> table) {

		addTab("Data", createTableComponent(labelHeader, valueHeader, table));

	}

	private Component createTableComponent(String labelHeader,
			String valueHeader, SortedMap<String, BigDecimal> table) {

		JPanel panel = new JPanel(new BorderLayout(10, 10));

		List<Row> rows = new ArrayList<Row>();
		// Rows follow the map's sorted key order, and each BigDecimal is turned into a double,
		// which can drop digits beyond double precision.
		for (String label : table.keySet()) {
			double[] values = new double[1];
			values[0] = table.get(label).doubleValue();
			rows.add(new Row(label, values));
		}

		viewer = new JTableViewer<ResultStringComponent.Row>(rows,
				new ListContentProvider());

		TableColumnFactory<Row> f = new TableColumnFactory<ResultStringComponent.Row>(
				Row.class);

		// The label column is built from the Row's label property and rendered as HTML.
		viewer.addColumn(f.createHtmlColumn(labelHeader, "label"));
		viewer.addColumn(new DoubleTableColumn(new ResultColumn(valueHeader, 0),
				false));

		panel.add(new JScrollPane(viewer));
		return panel;
	}
}
