/*
 * Toggle action that switches the active editor view to AddNoteController for inserting notes,
 * bound to the key n, and is enabled only while notes are shown.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddNoteController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class AddNoteControllerAction extends AbstractControllerAction {

    /**
     * Needed because the base class keeps its own active view handle private.
     */
    @Inject
    @Active
    private Instance<IView> activeViewInstance;

    public AddNoteControllerAction() {
        super("Insert notes", new ImageIcon(AddNoteControllerAction.class.getResource("/images/postit.png")), KeyStroke.getKeyStroke('n'), AddNoteController.class);
    }

    @Override
    public boolean testEnabledState() {
        // Enabled state follows the active view's note visibility flag on every test.
        return ((PNEditorView) activeViewInstance.get()).isShowNotes();
    }
}
