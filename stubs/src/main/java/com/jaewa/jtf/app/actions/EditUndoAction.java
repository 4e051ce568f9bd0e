/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

/**
 * Edit › Undo.
 */
public class EditUndoAction extends UndoRedoAction {

	public EditUndoAction() {
		super("Undo", "control Z", false);
	}
}
