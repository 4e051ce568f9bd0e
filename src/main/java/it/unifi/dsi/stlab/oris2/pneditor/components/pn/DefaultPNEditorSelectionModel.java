/*
 * Keeps the selection as a set of components. Each change updates the set and then fires a
 * selection event unless a block is open, in which case the base class's endSelectionBlock sends a
 * single event. Readers get only a read-only view of the set.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DefaultPNEditorSelectionModel extends AbstractPNEditorSelectionModel {
	/**
	 * A HashSet, so selecting the same component twice keeps one entry and the count does not
	 * grow; iteration order is unspecified.
	 */
	private Set<PNComponent> selectedComponents = new HashSet<PNComponent>();

	/**
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#getSelectedComponentCount()
	 */
	@Override
	public int getSelectedComponentCount() {
		return selectedComponents.size();
	}

	/**
	 * @param component
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#addSelectedComponent(it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent)
	 */
	@Override
	public void addSelectedComponent(PNComponent component) {
		// The event fires even when the component was already selected.
		selectedComponents.add(component);
		if( !isSelectionBlock() ) {
			fireSelectionChanged();
		}
	}
	
	/**
	 * @param component
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#setSelectedComponent(it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent)
	 */
	@Override
	public void setSelectedComponent(PNComponent component) {
		// Clearing and adding before firing means listeners see only the final one-item selection,
		// never the empty one in between.
		selectedComponents.clear();
		selectedComponents.add(component);
		if( !isSelectionBlock() ) {
			fireSelectionChanged();
		}
	}

	/**
	 * @param component
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#removeSelectedComponent(it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent)
	 */
	@Override
	public void removeSelectedComponent(PNComponent component) {
		// Removing a component that was not selected still fires.
		selectedComponents.remove(component);
		if( !isSelectionBlock() ) {
			fireSelectionChanged();
		}
	}

	/**
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#clearSelection()
	 */
	@Override
	public void clearSelection() {
		selectedComponents.clear();
		if( !isSelectionBlock() ) {
			fireSelectionChanged();
		}
	}

	/**
	 * @return
	 * @see it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel#getSelectedComponents()
	 */
	@Override
	public Collection<PNComponent> getSelectedComponents() {
		// A live read-only view rather than a copy, so it shows later changes; iterating while the
		// selection changes can throw ConcurrentModificationException.
		return Collections.unmodifiableSet(selectedComponents);
	}

}
