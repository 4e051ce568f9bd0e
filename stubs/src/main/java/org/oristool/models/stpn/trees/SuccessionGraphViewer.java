// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.stream.Stream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.oristool.analyzer.graph.SuccessionGraph;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.tpn.TimedStateFeature;

/** Shows a succession graph as two tables: its classes (marking, firing domain) and its successions. */
public class SuccessionGraphViewer extends JPanel {

	private static final long serialVersionUID = 1L;

	public SuccessionGraphViewer(SuccessionGraph g) {
		super(new BorderLayout());
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("State classes", table(g.getNodes().stream().map(s -> new Object[] { "S" + g.indexOf(s),
				s.getFeature(PetriStateFeature.class).getMarking(), s.getFeature(TimedStateFeature.class) == null ? ""
						: s.getFeature(TimedStateFeature.class).toString().trim().replace("\n", ";  ") }), "Class", "Marking", "Firing domain"));
		tabs.addTab("Successions", table(g.getSuccessions().stream().map(x -> new Object[] { "S" + g.indexOf(x.getParent()),
				x.getEvent(), "S" + g.indexOf(x.getChild()) }), "From", "Transition", "To"));
		add(tabs);
	}

	private static Component table(Stream<Object[]> rows, String... columns) {
		JTable t = new JTable(rows.toArray(Object[][]::new), columns);
		t.setDefaultEditor(Object.class, null); // read only
		return new JScrollPane(t);
	}
}
