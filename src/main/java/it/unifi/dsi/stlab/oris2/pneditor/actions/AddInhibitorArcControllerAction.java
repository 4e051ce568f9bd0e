/*
 * Toggle action that switches the active editor view to AddInhibitorArcController for inserting
 * inhibitor arcs, bound to the key i and shown with its own icon.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddInhibitorArcController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class AddInhibitorArcControllerAction extends AbstractControllerAction {

    public AddInhibitorArcControllerAction() {
        super("Insert inhibitor arcs", new ImageIcon(AddInhibitorArcControllerAction.class.getResource("/images/inhibitorarc.png")), KeyStroke.getKeyStroke('i'),
                AddInhibitorArcController.class);
    }
}
