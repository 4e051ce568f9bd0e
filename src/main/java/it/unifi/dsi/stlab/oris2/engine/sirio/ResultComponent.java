/*
 * Shows a transient solution as two tabs, a table and a line chart. Both read only the slice of
 * the solution matrix that belongs to the initial regeneration. The matrix is indexed
 * [sample][regeneration][column state], and sample i lies at time i times the step. The table
 * wraps each sample's values in a Row and shows them through one ResultColumn per column state.
 * The chart builds one XY series per column state from the same values.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.widgets.columns.AbstractTableColumn;
import com.jaewa.jtf.widgets.columns.DoubleTableColumn;
import com.jaewa.jtf.widgets.columns.TableColumnFactory;
import com.jaewa.jtf.widgets.viewers.JTableViewer;
import com.jaewa.jtf.widgets.viewers.ListContentProvider;

import it.unifi.oris.sirio.models.stpn.TransientSolution;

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

public class ResultComponent extends JTabbedPane {
	
	private static final long serialVersionUID = 1L;

	private JTableViewer<Row> viewer;
	
	/**
	 * Reads one fixed index of a Row's values array; the index is the position of its state in
	 * getColumnStates.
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
	
	/**
	 * Holds a sample's time and the values array reference exactly as passed in, which
	 * createTableComponent takes straight from the solution matrix.
	 */
	public static class Row {
		private BigDecimal time;
		private double[] values;
		
		public Row(BigDecimal time, double[] values) {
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
	
	public ResultComponent(TransientSolution<?, ?> solution) {
		
		addTab("Data", createTableComponent(solution));

		addTab ("Graph", createChartComponent(solution));
	}
	
	private Component createChartComponent(TransientSolution<?, ?> s) {
		
		XYSeriesCollection dataset = new XYSeriesCollection();
		// Regeneration index shared by every series; only this column of the matrix is plotted.
		int initialIndex = s.getRegenerations().indexOf(s.getInitialRegeneration());
		for (int m=0; m<s.getColumnStates().size(); m++) {
			XYSeries series = new XYSeries(s.getColumnStates().get(m).toString());
			
			double step = s.getStep().doubleValue();
			int size = s.getSamplesNumber();
			
			// Each sample becomes the point (i*step, value); with step 0.1 and 51 samples, x runs
			// from 0 to 5.0.
			for (int i=0; i<size; i++)
				series.add (i*step, s.getSolution()[i][initialIndex][m]);
			
			dataset.addSeries(series);
		}
		
		// The flags turn the legend off, tooltips on and URLs off.
		JFreeChart chart = ChartFactory.createXYLineChart("", "Time", "", dataset, PlotOrientation.VERTICAL, false, true, false);
		XYPlot plot = (XYPlot) chart.getPlot();
		
		plot.setBackgroundPaint(Color.WHITE);
		plot.setDomainGridlinesVisible(true);
		plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
		plot.setRangeGridlinesVisible(true);
		plot.setRangeGridlinePaint(Color.LIGHT_GRAY);

		NumberAxis domain = (NumberAxis) plot.getDomainAxis();
		// The domain is fixed from 0 to step times the sample count, one step past the last
		// sample; for example 0.1*51 gives 5.1 while the last point sits at 5.0.
		domain.setRange(0,s.getStep().doubleValue()*s.getSamplesNumber());
		
		domain.setVerticalTickLabels(true);
		
		NumberAxis range = (NumberAxis) plot.getRangeAxis();
		// The automatic range always spans at least 1.01, so a nearly flat series is not stretched
		// to fill the plot.
		range.setAutoRangeMinimumSize(1.01);
		
		return new ChartPanel(chart);
		
	}

	private Component createTableComponent(TransientSolution<?, ?> solution) {
		
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		
		int initialIndex = solution.getRegenerations().indexOf(solution.getInitialRegeneration());
		
		List<Row> rows = new ArrayList<Row>();
		for (int i=0; i<solution.getSamplesNumber(); i++)
			rows.add(new Row(solution.getStep().multiply(new BigDecimal(i)), solution.getSolution()[i][initialIndex]));

		viewer = new JTableViewer<ResultComponent.Row>(rows, new ListContentProvider());
		
		TableColumnFactory<Row> f = new TableColumnFactory<ResultComponent.Row>(Row.class);
		
		// The Time column reads the time property through Row.getTime.
		viewer.addColumn(f.createBigDecimalColumn("Time", "time", false));
		
		int size = solution.getColumnStates().size();
		for (int index = 0; index<size; index++) {
			Object m = solution.getColumnStates().get(index);
			// Headers are the toString of each column state, in the same order as the chart's
			// series.
			viewer.addColumn(new DoubleTableColumn(new ResultColumn(m.toString(), index), false));
		}
		
		panel.add(new JScrollPane(viewer));
		return panel;
	}
}
