/*
 * Toggle action that switches the active editor view to AddNoteConnectorController, bound to the
 * key c, and is enabled only while that view shows notes.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;

import it.unifi.dsi.stlab.oris2.pneditor.controllers.AddNoteConnectorController;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class AddNoteConnectorControllerAction extends AbstractControllerAction {

    /**
     * The base class keeps its injected view handle private, so this subclass injects its own to
     * query the same active view.
     */
    @Inject
    @Active
    private Instance<IView> activeViewInstance;

    public AddNoteConnectorControllerAction() {
        super("Insert note connectors", new ImageIcon(AddNoteConnectorControllerAction.class.getResource("/images/note-connector.png")), KeyStroke.getKeyStroke('c'),
                AddNoteConnectorController.class);
    }

    @Override
    public boolean testEnabledState() {
        // Evaluated against the current active view on each test, so hiding notes disables the
        // action.
        return ((PNEditorView) activeViewInstance.get()).isShowNotes();
    }
}
