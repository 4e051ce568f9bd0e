/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.actions;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.support.openable.FileSupport;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.actions.AbstractAction;

import javax.swing.KeyStroke;

/**
 * Base of the framework's own menu actions.
 */
abstract class ApplicationAction extends AbstractAction {

	private final boolean needsDocument;

	/** The key is a {@link KeyStroke#getKeyStroke(String)} text or null. */
	ApplicationAction(String name, String key, boolean needsDocument) {
		super(name, key == null ? null : KeyStroke.getKeyStroke(key));
		this.needsDocument = needsDocument;
	}

	@Override
	public boolean testEnabledState() {
		return !needsDocument || activeDocument() != null;
	}

	static Application app() {
		return Application.getInstance();
	}

	static IDocument activeDocument() {
		return app().getActiveDocument();
	}

	static FileSupport fileSupport() {
		return BeanProvider.getBean(FileSupport.class);
	}
}
