/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.options.OptionsManager;

import java.awt.event.ActionEvent;

/**
 * Tools › Options: the options dialog.
 */
public class ToolsOptionsAction extends ApplicationAction {

	public ToolsOptionsAction() {
		super("Options...", null, false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BeanProvider.getBean(OptionsManager.class).showDialog(app().getMainWindow().getWindow());
	}
}
