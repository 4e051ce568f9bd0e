/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import javax.swing.JComponent;

/**
 * A view on a document, shown in its own internal frame.
 */
public interface IView {

	IDocument getDocument();

	void setDocument(IDocument document);

	/** Called once the view sits in its frame; false removes it again. */
	boolean initialize();

	/** Called after the view has been detached from its document. */
	void viewClosed();

	void onActivate(boolean active);

	JComponent getComponent();

	/** Dispatches an event sent through {@link IDocument#notifyViews}. */
	void handleNotify(Object event);
}
