/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * Cut, copy or paste on the focused text component; disabled where there is none, as no view
 * offers a clipboard of its own.
 */
abstract class ClipboardAction extends ApplicationAction {

	private final Action transfer;

	ClipboardAction(String name, String key, Action transfer) {
		super(name, key, false);
		this.transfer = transfer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTextComponent text = focusedText();
		if (text != null) {
			transfer.actionPerformed(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, null));
		}
	}

	@Override
	public boolean testEnabledState() {
		return focusedText() != null;
	}

	private static JTextComponent focusedText() {
		Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		return c instanceof JTextComponent ? (JTextComponent) c : null;
	}
}
