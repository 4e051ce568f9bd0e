/*
 * Action that deletes the selected elements of the active editor view and is enabled only while
 * that view has a selection.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractAction;

import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.KeyStroke;

@Action(viewType = PNEditorView.class)
public class DeleteSelectedElementsAction extends AbstractAction {

    @Inject
    @Active
    private Instance<IView> activeView;

    public DeleteSelectedElementsAction() {
        // Bound to the Delete key with no modifiers.
        super("Delete", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ((PNEditorView) activeView.get()).deleteSelectedElements();
    }

    @Override
    public boolean testEnabledState() {
        // Read from the active view at each test, so the enabled state follows view switches and
        // selection changes.
        return ((PNEditorView) activeView.get()).hasSelectedElements();
    }

}
