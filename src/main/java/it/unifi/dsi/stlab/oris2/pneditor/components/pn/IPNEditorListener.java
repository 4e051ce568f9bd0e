/*
 * Callbacks for user requests that change the model: adding or removing joints, note text and size
 * edits, filling the context menu and opening properties. JointComponent and NoteComponent reach
 * these through the editor's matching fire methods.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import com.jaewa.jtf.widgets.JPopupMenu;

import java.awt.Point;
import java.util.EventListener;

public interface IPNEditorListener extends EventListener {

	void addJointRequested(PNConnectorComponent connectorComponent, Point pt);
	void removeJointRequested(JointComponent component);
	void noteTextModified(NoteComponent noteComponent, String newText);
	void noteSizeModified(NoteComponent note);
	void populateContextMenu(JPopupMenu menu);
	void openProperties();
	
}
