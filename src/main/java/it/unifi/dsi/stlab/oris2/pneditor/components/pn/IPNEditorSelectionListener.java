/*
 * Receives the event that AbstractPNEditorSelectionModel.fireSelectionChanged sends after a
 * selection change or a closed block.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.util.EventListener;

public interface IPNEditorSelectionListener extends EventListener {
	void selectionChanged(PNEditorSelectionEvent event);
}
