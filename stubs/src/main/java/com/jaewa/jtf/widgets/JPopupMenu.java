/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.actions.IAction;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A popup menu whose framework actions are brought up to date as they are added.
 */
public class JPopupMenu extends javax.swing.JPopupMenu {

	@Override
	public JMenuItem add(Action action) {
		if (action instanceof IAction) {
			ActionFactory.update((IAction) action);
		}
		return add(JMenu.createItem(action));
	}
}
