/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * File › New: a new document, of the template chosen when there are several.
 */
public class FileNewAction extends ApplicationAction {

	public FileNewAction() {
		super("New", "control N", false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<AbstractDocumentTemplate> templates = app().getTemplates();
		Object template = templates.size() == 1 ? templates.get(0)
				: JOptionPane.showInputDialog(app().getMainWindow().getWindow(), "Document type", "New",
						JOptionPane.QUESTION_MESSAGE, null, templates.toArray(), templates.get(0));
		if (template != null) {
			app().newDocument((AbstractDocumentTemplate) template);
		}
	}

	@Override
	public boolean testEnabledState() {
		return !app().getTemplates().isEmpty();
	}
}
