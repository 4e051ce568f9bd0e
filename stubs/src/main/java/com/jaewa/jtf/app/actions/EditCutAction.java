/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import javax.swing.TransferHandler;

/**
 * Edit › Cut.
 */
public class EditCutAction extends ClipboardAction {

	public EditCutAction() {
		super("Cut", "control X", TransferHandler.getCutAction());
	}
}
