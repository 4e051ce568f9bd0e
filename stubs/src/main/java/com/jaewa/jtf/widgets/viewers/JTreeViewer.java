/* Stand-in for the application framework's viewers, written from the project's calls. */
package com.jaewa.jtf.widgets.viewers;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree that starts empty.
 */
public class JTreeViewer<T> extends JTree {

	private static final long serialVersionUID = 1L;

	public JTreeViewer() {
		super(new DefaultTreeModel(null));
	}
}
