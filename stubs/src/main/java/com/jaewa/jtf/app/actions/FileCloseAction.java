/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import java.awt.event.ActionEvent;

/**
 * File › Close: closes the active document.
 */
public class FileCloseAction extends ApplicationAction {

	public FileCloseAction() {
		super("Close", "control W", true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		app().closeDocument(activeDocument());
	}
}
