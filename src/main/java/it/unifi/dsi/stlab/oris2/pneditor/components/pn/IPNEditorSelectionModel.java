/*
 * Contract for the editor's selection: query it, change it, and listen to it. beginSelectionBlock
 * and endSelectionBlock group several changes; the shown implementation fires one event when the
 * block ends.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.util.Collection;

public interface IPNEditorSelectionModel {
	int getSelectedComponentCount();

	Collection<PNComponent> getSelectedComponents();

	void clearSelection();

	void beginSelectionBlock();

	void addSelectedComponent(PNComponent component);
	void setSelectedComponent(PNComponent component);

	void removeSelectedComponent(PNComponent component);

	void endSelectionBlock();

	void addSelectionListener(IPNEditorSelectionListener selectionListener);

	void removeSelectionListener(IPNEditorSelectionListener selectionListener);
}
