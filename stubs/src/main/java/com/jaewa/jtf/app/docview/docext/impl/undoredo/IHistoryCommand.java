/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

/**
 * A done change that can be undone and redone.
 */
public interface IHistoryCommand {

	void undo() throws HistoryException;

	void redo() throws HistoryException;

	String getHistoryName();
}
