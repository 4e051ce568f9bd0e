/*
 * Toggle action that switches the active editor view to SelectionController for selecting
 * elements, bound to the key s and shown with the select icon.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.SelectionController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class SelectionControllerAction extends AbstractControllerAction {

    /**
     * Constructor.
     *
     */
    public SelectionControllerAction() {
        super("Select", new ImageIcon(SelectionControllerAction.class.getResource("/images/select.png")), KeyStroke.getKeyStroke('s'), SelectionController.class);
    }
}
