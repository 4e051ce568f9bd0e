/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import java.awt.event.ActionEvent;

/**
 * File › Exit: closes every document and ends the program.
 */
public class FileExitAction extends ApplicationAction {

	public FileExitAction() {
		super("Exit", "control Q", false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		app().exit();
	}
}
