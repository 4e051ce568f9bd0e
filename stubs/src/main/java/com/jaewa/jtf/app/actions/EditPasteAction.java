/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import javax.swing.TransferHandler;

/**
 * Edit › Paste.
 */
public class EditPasteAction extends ClipboardAction {

	public EditPasteAction() {
		super("Paste", "control V", TransferHandler.getPasteAction());
	}
}
