/*
 * Toggle action that switches the active editor view to AddTransitionController for inserting
 * plain transitions, bound to the key t and shown with the transition icon.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddTransitionController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class AddTransitionControllerAction extends AbstractControllerAction {

    public AddTransitionControllerAction() {
        super("Insert transitions", new ImageIcon(AddTransitionControllerAction.class.getResource("/images/transition.png")), KeyStroke.getKeyStroke('t'), AddTransitionController.class);
    }
}
