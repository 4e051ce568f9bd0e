/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.run;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.docview.IView;

import javax.enterprise.inject.Produces;
import javax.inject.Singleton;

/**
 * Produces the current {@link Active} objects, asked anew on each lookup; null when there is none.
 */
@Singleton
class ActiveProducers {

	@Produces
	@Active
	IView activeView() {
		return Application.getInstance().getActiveView();
	}

	@Produces
	@Active
	IDocument activeDocument() {
		return Application.getInstance().getActiveDocument();
	}

	@Produces
	@Active
	IMainWindow mainWindow() {
		return Application.getInstance().getMainWindow();
	}

	@Produces
	@Active
	Application application() {
		return Application.getInstance();
	}
}
