/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import com.jaewa.jtf.app.docview.docext.impl.AbstractDocumentExtension;
import com.jaewa.jtf.app.run.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of documents. A document made with new, outside the application, simply has no views,
 * extensions or template.
 */
public abstract class AbstractDocument implements IDocument {

	private final Map<Class<?>, Object> extensions = new HashMap<>();
	private final List<IView> views = new ArrayList<>();
	private String name;
	private boolean modified;
	private AbstractDocumentTemplate template;

	@Override
	public boolean initialize() {
		return true;
	}

	/** Registers an extension under its key; an AbstractDocumentExtension learns its document. */
	public <T> void addExtension(Class<T> key, T extension) {
		extensions.put(key, extension);
		if (extension instanceof AbstractDocumentExtension) {
			((AbstractDocumentExtension) extension).setDocument(this);
		}
	}

	@Override
	public <T> T getExtension(Class<T> key) {
		return key.cast(extensions.get(key));
	}

	@Override
	public List<IView> getViews() {
		return views;
	}

	@Override
	public void addView(IView view) {
		views.add(view);
	}

	@Override
	public void removeView(IView view) {
		views.remove(view);
	}

	@Override
	public void notifyViews(Object event, IView... excluded) {
		List<IView> skip = Arrays.asList(excluded);
		for (IView view : new ArrayList<>(views)) {
			if (!skip.contains(view)) {
				view.handleNotify(event);
			}
		}
		changed();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
		changed();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void setModified(boolean modified) {
		this.modified = modified;
		changed();
	}

	@Override
	public AbstractDocumentTemplate getTemplate() {
		return template;
	}

	@Override
	public void setTemplate(AbstractDocumentTemplate template) {
		this.template = template;
	}

	/** Lets the application refresh frame titles and actions; nothing to do without views. */
	private void changed() {
		if (!views.isEmpty()) {
			Application.getInstance().documentChanged(this);
		}
	}
}
