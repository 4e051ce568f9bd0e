// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.oristool.analyzer.Succession;
import org.oristool.analyzer.graph.SuccessionGraph;
import org.oristool.analyzer.state.State;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.tpn.TimedStateFeature;

/** Shows a succession graph as two tables: its classes (marking, firing domain) and its successions. */
public class SuccessionGraphViewer extends JPanel {

	private static final long serialVersionUID = 1L;

	public SuccessionGraphViewer(SuccessionGraph g) {
		super(new BorderLayout());
		List<Object[]> classes = new ArrayList<>();
		for (State s : g.getNodes()) {
			TimedStateFeature z = s.getFeature(TimedStateFeature.class);
			classes.add(new Object[] { "S" + g.indexOf(s), s.getFeature(PetriStateFeature.class).getMarking(),
					z == null ? "" : z.toString().trim().replace("\n", ";  ") });
		}
		List<Object[]> successions = new ArrayList<>();
		for (Succession x : g.getSuccessions())
			successions.add(new Object[] { "S" + g.indexOf(x.getParent()), x.getEvent(), "S" + g.indexOf(x.getChild()) });
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("State classes", table(classes, "Class", "Marking", "Firing domain"));
		tabs.addTab("Successions", table(successions, "From", "Transition", "To"));
		add(tabs);
	}

	private static Component table(List<Object[]> rows, String... columns) {
		return new JScrollPane(new JTable(new DefaultTableModel(rows.toArray(new Object[0][]), columns) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		}));
	}
}
