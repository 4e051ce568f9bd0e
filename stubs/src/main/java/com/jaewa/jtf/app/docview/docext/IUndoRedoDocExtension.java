/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;

/**
 * The undo and redo history of a document.
 */
public interface IUndoRedoDocExtension {

	/** Records a command that has already been done; it clears the redo history. */
	void addCommand(IHistoryCommand command);

	void undo();

	void redo();

	/** Name of the command undo would revert, "" when unnamed, or null when there is none. */
	String getUndoName();

	/** Name of the command redo would repeat, "" when unnamed, or null when there is none. */
	String getRedoName();
}
