/*
 * Toggle action that switches the active editor view to AddArcController for inserting arcs, bound
 * to the key a and shown with the arc icon.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddArcController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class AddArcControllerAction extends AbstractControllerAction {

    public AddArcControllerAction() {
        super("Insert arcs", new ImageIcon(AddArcControllerAction.class.getResource("/images/arc.gif")), KeyStroke.getKeyStroke('a'), AddArcController.class);
    }
}
