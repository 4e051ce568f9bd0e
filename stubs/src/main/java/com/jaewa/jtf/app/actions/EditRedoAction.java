/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

/**
 * Edit › Redo.
 */
public class EditRedoAction extends UndoRedoAction {

	public EditRedoAction() {
		super("Redo", "control Y", true);
	}
}
