/*
 * A selection change event whose source is the selection model, which getSelectionModel casts
 * back.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.util.EventObject;

public class PNEditorSelectionEvent extends EventObject {
	public PNEditorSelectionEvent(IPNEditorSelectionModel model) {
		super(model);
	}

	public IPNEditorSelectionModel getSelectionModel(){
		return (IPNEditorSelectionModel)super.getSource();
	}
}
