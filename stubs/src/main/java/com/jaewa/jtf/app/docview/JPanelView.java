/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import java.awt.LayoutManager;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A view that is a panel; events sent to it reach the listeners registered for their type.
 */
public class JPanelView extends JPanel implements IView {

	private IDocument document;
	private final List<Entry<Class<?>, INotifyListener<?>>> listeners = new ArrayList<>();

	public JPanelView() {
	}

	public JPanelView(LayoutManager layout) {
		super(layout);
	}

	@Override
	public boolean initialize() {
		return true;
	}

	@Override
	public IDocument getDocument() {
		return document;
	}

	@Override
	public void setDocument(IDocument document) {
		this.document = document;
	}

	@Override
	public void viewClosed() {
	}

	@Override
	public void onActivate(boolean active) {
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	/** The internal frame holding this view, or null. */
	public JInternalFrame getParentInternalFrame() {
		return (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
	}

	public <E> void addNotifyListener(Class<E> type, INotifyListener<? super E> listener) {
		listeners.add(new SimpleEntry<>(type, listener));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleNotify(Object event) {
		for (Entry<Class<?>, INotifyListener<?>> e : listeners) {
			if (e.getKey().isInstance(event)) {
				((INotifyListener<Object>) e.getValue()).notifyEvent(event);
			}
		}
	}
}
