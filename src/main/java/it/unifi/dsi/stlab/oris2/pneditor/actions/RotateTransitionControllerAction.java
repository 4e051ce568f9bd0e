/*
 * Toggle action that switches the active editor view to RotateTransitionController; unlike the
 * insertion actions, it has no keyboard shortcut because its accelerator is null.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.RotateTransitionController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.ImageIcon;

@Action(viewType = PNEditorView.class)
public class RotateTransitionControllerAction extends AbstractControllerAction {

    /**
     * Constructor.
     *
     */
    public RotateTransitionControllerAction() {
        super("Rotate transition", new ImageIcon(RotateTransitionControllerAction.class.getResource("/images/rotate.png")), null, RotateTransitionController.class);
    }

}
