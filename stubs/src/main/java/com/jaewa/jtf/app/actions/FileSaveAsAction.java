/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import java.awt.event.ActionEvent;

/**
 * File › Save as: saves the active document to a file asked for.
 */
public class FileSaveAsAction extends ApplicationAction {

	public FileSaveAsAction() {
		super("Save as...", null, true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		fileSupport().saveAs(activeDocument());
	}
}
