/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets;

import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * A menu that shows toggle actions as check box items.
 */
public class JMenu extends javax.swing.JMenu {

	public JMenu() {
	}

	public JMenu(String name) {
		super(name);
	}

	@Override
	public JMenuItem add(Action action) {
		return add(createItem(action));
	}

	/** A check box item for a toggle action, a plain item otherwise. */
	public static JMenuItem createItem(Action action) {
		return action instanceof AbstractToggleAction ? new JCheckBoxMenuItem(action) : new JMenuItem(action);
	}
}
