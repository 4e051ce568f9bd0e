/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import java.awt.event.ActionEvent;

/**
 * File › Open: asks for a file and opens it.
 */
public class FileOpenAction extends ApplicationAction {

	public FileOpenAction() {
		super("Open...", "control O", false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		fileSupport().open();
	}
}
