/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import java.util.List;

/**
 * A document: its extensions, the views showing it, its name and modified flag.
 */
public interface IDocument {

	<T> T getExtension(Class<T> key);

	List<IView> getViews();

	void addView(IView view);

	void removeView(IView view);

	/** Sends the event to every view but the excluded ones. */
	void notifyViews(Object event, IView... excluded);

	/** Called once after creation, before any file is loaded or view is made; false aborts. */
	boolean initialize();

	String getName();

	void setName(String name);

	boolean isModified();

	void setModified(boolean modified);

	AbstractDocumentTemplate getTemplate();

	void setTemplate(AbstractDocumentTemplate template);
}
