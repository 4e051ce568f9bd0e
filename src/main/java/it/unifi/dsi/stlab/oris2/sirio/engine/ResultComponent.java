/*
 * Shows a transient solution in two tabs, a table and a line chart. Both read only the slice of
 * the solution matrix that belongs to the initial regeneration. The matrix is indexed as
 * [sample][regeneration][column state], and sample i stands for time i times the step. The table
 * wraps each sample's value array in a Row, with one ResultColumn per column state picking its
 * entry. The chart builds one XY series per column state.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.columns.AbstractTableColumn;
import com.jaewa.jtf.widgets.columns.DoubleTableColumn;
import com.jaewa.jtf.widgets.columns.TableColumnFactory;
import com.jaewa.jtf.widgets.viewers.JTableViewer;
import com.jaewa.jtf.widgets.viewers.ListContentProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.oristool.models.stpn.TransientSolution;

public class ResultComponent extends JTabbedPane {


	private static final long serialVersionUID = 1L;
	
	private JTableViewer<Row> viewer;
		
	/**
	 * One table row: a sample time plus the value of every column state at that time, in
	 * column-state order.
	 */
	public static class Row {
		private BigDecimal time;
		private double[] values;
		public Row(BigDecimal time, double[] values) {
			super();
			this.time = time;
			this.values = values;
		}
		public BigDecimal getTime() {
			return time;
		}
		public double[] getValues() {
			return values;
		}
	}

	/**
	 * Column showing the entry at a fixed index of each row's value array; the index must be below
	 * the array length, which is the number of column states.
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
	
	public ResultComponent(TransientSolution<?, ?> solution) {
		addTab("Data", createTableComponent(solution));
		addTab("Graph", createChartComponent(solution));
	}
	
	private Component createChartComponent(TransientSolution<?, ?> s) {
		XYSeriesCollection dataset = new XYSeriesCollection();
		// Position of the initial regeneration among all regenerations; if it were absent, indexOf
		// would give -1 and the array access below would throw.
		int initialIndex = s.getRegenerations().indexOf(s.getInitialRegeneration());
		for(int m = 0; m < s.getColumnStates().size(); m++) {
			XYSeries series = new XYSeries(s.getColumnStates().get(m).toString());
			double step = s.getStep().doubleValue();
			int size = s.getSamplesNumber();
			for(int i = 0; i < size; i++) {
				// The x value is computed in double: with step 0.1, sample 3 is plotted at about
				// 0.3.
				series.add(i * step, s.getSolution()[i][initialIndex][m]);
			}
			
			dataset.addSeries(series);
		}
		// Empty title and y label; the flags turn the legend off, tooltips on and URLs off.
		JFreeChart chart = ChartFactory.createXYLineChart("", "Time", 
				"", dataset, PlotOrientation.VERTICAL, false, true, false);
		XYPlot plot = (XYPlot)chart.getPlot();
		
		plot.setBackgroundPaint(Color.WHITE);
		plot.setDomainGridlinesVisible(true);
		plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
		plot.setRangeGridlinesVisible(true);    
		plot.setRangeGridlinePaint(Color.LIGHT_GRAY);       


		NumberAxis domain = (NumberAxis) plot.getDomainAxis();
		// The domain spans from 0 to step times sample count, for example 0.1 × 51 = 5.1, which is
		// one step past the last sample time of 5.0.
		domain.setRange(0.00, s.getStep().doubleValue() * s.getSamplesNumber());
		domain.setVerticalTickLabels(true);

		NumberAxis range = (NumberAxis) plot.getRangeAxis();
		// Auto-ranging never shrinks the y axis to a span below 1.01, so flat or nearly flat
		// curves still appear against a range slightly wider than 1.
		range.setAutoRangeMinimumSize(1.01);
		
		return new ChartPanel(chart);
	}

	private Component createTableComponent(TransientSolution<?, ?> solution) {
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		
		int initialIndex = solution.getRegenerations().indexOf(solution.getInitialRegeneration());
		
		List<Row> rows = new ArrayList<>();
		for(int i = 0; i < solution.getSamplesNumber(); i++) {
			// Time is computed exactly in BigDecimal (0.1 × 3 = 0.3), unlike the double x values
			// in the chart. Each row keeps the solution's own inner array for that sample.
			rows.add(new Row(solution.getStep().multiply(new BigDecimal(i)), solution.getSolution()[i][initialIndex]));
		}
		viewer = new JTableViewer<>(rows, new ListContentProvider());
		TableColumnFactory<Row> f = new TableColumnFactory<>(Row.class);
		// Bound by property name, so "time" must match Row.getTime.
		viewer.addColumn(f.createBigDecimalColumn("Time", "time", false));
		for (int index = 0, size = solution.getColumnStates().size(); index < size; ++index) {
			Object m = solution.getColumnStates().get(index);
			// Each column is titled with the column state's string form, and its index matches the
			// state's position in the value arrays.
			viewer.addColumn(new DoubleTableColumn(new ResultColumn(m.toString(), index), false));
		}

		panel.add(new JScrollPane(viewer));
		return panel;
	}


}
