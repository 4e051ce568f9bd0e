/*
 * A panel view whose whole centre area holds a tree viewer inside a scroll pane.
 */
package it.unifi.dsi.stlab.oris2.pneditor.views;

import com.jaewa.jtf.app.docview.JPanelView;
import com.jaewa.jtf.widgets.viewers.JTreeViewer;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

public class InspectorView extends JPanelView {
	private JTreeViewer<?> treeViewer;

	public InspectorView() {
		setLayout(new BorderLayout());
		treeViewer = new JTreeViewer<>();
		add(new JScrollPane(treeViewer), BorderLayout.CENTER);
	}

}
