/*
 * Toggle action that switches the active editor view to AddPlaceController for inserting places,
 * bound to the key p and shown with the place icon.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddPlaceController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class AddPlaceControllerAction extends AbstractControllerAction {
    public AddPlaceControllerAction() {
        super("Insert places", new ImageIcon(AddPlaceControllerAction.class.getResource("/images/place.png")), KeyStroke.getKeyStroke('p'), AddPlaceController.class);
    }
}
