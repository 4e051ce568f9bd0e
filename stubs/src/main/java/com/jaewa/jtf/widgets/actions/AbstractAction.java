/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Base of the actions: enabled while allowed and {@link #testEnabledState()} holds.
 */
public abstract class AbstractAction extends javax.swing.AbstractAction implements IAction {

	protected AbstractAction() {
	}

	public AbstractAction(String name) {
		super(name);
	}

	public AbstractAction(String name, KeyStroke accelerator) {
		this(name, null, accelerator);
	}

	public AbstractAction(String name, Icon icon) {
		this(name, icon, null);
	}

	protected AbstractAction(String name, Icon icon, KeyStroke accelerator) {
		setName(name);
		setIcon(icon);
		setAccelerator(accelerator);
	}

	@Override
	public abstract void actionPerformed(ActionEvent e);

	public boolean testEnabledState() {
		return true;
	}

	/** A test that throws counts as false. */
	@Override
	public void updateState(boolean allowed) {
		try {
			setEnabled(allowed && testEnabledState());
		} catch (RuntimeException e) {
			setEnabled(false);
		}
	}

	public void setName(String name) {
		putValue(NAME, name);
	}

	public void setIcon(Icon icon) {
		putValue(SMALL_ICON, icon);
		putValue(LARGE_ICON_KEY, icon);
	}

	public void setAccelerator(KeyStroke accelerator) {
		putValue(ACCELERATOR_KEY, accelerator);
	}
}
