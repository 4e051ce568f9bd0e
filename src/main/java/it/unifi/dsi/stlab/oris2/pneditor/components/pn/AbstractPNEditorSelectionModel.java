/*
 * Holds the listener list and the block flag that selection models share. Subclasses change the
 * selection and skip notifying while isSelectionBlock is true; endSelectionBlock then sends one
 * event for the whole batch. Blocks do not nest: an inner endSelectionBlock clears the flag and
 * fires at once.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import javax.swing.event.EventListenerList;

public abstract class AbstractPNEditorSelectionModel implements IPNEditorSelectionModel {

	private EventListenerList listenerList = new EventListenerList();
	private boolean selectionBlock = false;

	/**
	 * @param listener
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#addSelectionListener(it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionListener)
	 */
	@Override
	public void addSelectionListener(IPNEditorSelectionListener listener) {
		listenerList.add(IPNEditorSelectionListener.class, listener);
	}

	/**
	 * @param listener
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#removeSelectionListener(it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionListener)
	 */
	@Override
	public void removeSelectionListener(IPNEditorSelectionListener listener) {
		listenerList.remove(IPNEditorSelectionListener.class, listener);
	}

	public void fireSelectionChanged() {
		Object[] listeners = listenerList.getListenerList();
		PNEditorSelectionEvent e = null;
		// EventListenerList keeps class/listener pairs in one flat array, so the loop steps by two
		// from the last pair and notifies the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IPNEditorSelectionListener.class) {
				// The event is built only when a selection listener exists, and that one event
				// goes to all of them.
				if (e == null) {
					e = new PNEditorSelectionEvent(this);
				}
				((IPNEditorSelectionListener) listeners[i + 1]).selectionChanged(e);
			}
		}
	}

	/**
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#beginSelectionBlock()
	 */
	@Override
	public void beginSelectionBlock() {
		this.selectionBlock = true;
	}
	
	/**
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#endSelectionBlock()
	 */
	@Override
	public void endSelectionBlock() {
		this.selectionBlock = false;
		// Fires even when nothing changed inside the block.
		fireSelectionChanged();
	}
	
	protected boolean isSelectionBlock() {
		return selectionBlock;
	}
	
}
