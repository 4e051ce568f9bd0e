/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

/**
 * A command could not be undone or redone.
 */
public class HistoryException extends Exception {

	public HistoryException(String message) {
		super(message);
	}

	public HistoryException(String message, Throwable cause) {
		super(message, cause);
	}

	public HistoryException(Throwable cause) {
		super(cause);
	}
}
