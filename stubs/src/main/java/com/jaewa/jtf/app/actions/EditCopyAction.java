/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import javax.swing.TransferHandler;

/**
 * Edit › Copy.
 */
public class EditCopyAction extends ClipboardAction {

	public EditCopyAction() {
		super("Copy", "control C", TransferHandler.getCopyAction());
	}
}
