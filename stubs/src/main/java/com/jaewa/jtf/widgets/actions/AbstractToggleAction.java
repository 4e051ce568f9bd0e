/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets.actions;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * An action with a selected state, taken from {@link #testSelectedState()}; show it with a toggle
 * button or check box menu item.
 */
public abstract class AbstractToggleAction extends AbstractAction {

	public AbstractToggleAction() {
	}

	public AbstractToggleAction(String name, Icon icon) {
		super(name, icon);
	}

	public AbstractToggleAction(String name, Icon icon, KeyStroke accelerator) {
		super(name, icon, accelerator);
	}

	public abstract boolean testSelectedState();

	public boolean isSelected() {
		return Boolean.TRUE.equals(getValue(SELECTED_KEY));
	}

	@Override
	public void updateState(boolean allowed) {
		super.updateState(allowed);
		boolean selected;
		try {
			selected = allowed && testSelectedState();
		} catch (RuntimeException e) {
			selected = false;
		}
		putValue(SELECTED_KEY, selected);
	}
}
