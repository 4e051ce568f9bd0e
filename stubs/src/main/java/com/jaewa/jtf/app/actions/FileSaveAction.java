/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import java.awt.event.ActionEvent;

/**
 * File › Save: saves the active document to its file.
 */
public class FileSaveAction extends ApplicationAction {

	public FileSaveAction() {
		super("Save", "control S", true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		fileSupport().save(activeDocument());
	}
}
