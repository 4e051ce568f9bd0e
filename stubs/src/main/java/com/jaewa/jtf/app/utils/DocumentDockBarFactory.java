/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.utils;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docking.AbstractDockingUIManager;

/**
 * Makes dock bars. A contextual factory's bars exist exactly while a document of its class is
 * active; the others' from startup on.
 */
public abstract class DocumentDockBarFactory<D extends IDocument> {

	private boolean created;

	protected abstract void createDockBars(AbstractDockingUIManager uiManager);

	/** Only called after createDockBars. */
	protected abstract void destroyDockBars(AbstractDockingUIManager uiManager);

	protected boolean isContextual() {
		return false;
	}

	protected abstract Class<D> getDocumentClass();

	/** Creates or destroys the bars for the newly active document (null for none). */
	public void update(IDocument active, AbstractDockingUIManager uiManager) {
		boolean wanted = !isContextual() || getDocumentClass().isInstance(active);
		if (wanted != created) {
			if (wanted) {
				createDockBars(uiManager);
			} else {
				destroyDockBars(uiManager);
			}
			created = wanted;
			uiManager.getToolbarContainer().revalidate();
			uiManager.getToolbarContainer().repaint();
		}
	}
}
