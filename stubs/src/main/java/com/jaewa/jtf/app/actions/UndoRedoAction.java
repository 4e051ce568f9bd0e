/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;

import java.awt.event.ActionEvent;

/**
 * Undoes or redoes the active document's last command; the label names that command.
 */
abstract class UndoRedoAction extends ApplicationAction {

	private final String label;
	private final boolean redo;

	UndoRedoAction(String label, String key, boolean redo) {
		super(label, key, true);
		this.label = label;
		this.redo = redo;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (redo) {
			history().redo();
		} else {
			history().undo();
		}
	}

	@Override
	public boolean testEnabledState() {
		IUndoRedoDocExtension history = history();
		String name = history == null ? null : redo ? history.getRedoName() : history.getUndoName();
		setName(name == null || name.isEmpty() ? label : label + " " + name);
		return name != null;
	}

	private static IUndoRedoDocExtension history() {
		IDocument doc = activeDocument();
		return doc == null ? null : doc.getExtension(IUndoRedoDocExtension.class);
	}
}
