/*
 * Toggle action that flips snapping in the active editor view, with its selected state mirroring
 * that view's snap flag.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.event.ActionEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;

@Action(viewType = PNEditorView.class)
public class EnableSnapsAction extends AbstractToggleAction {

    @Inject
    @Active
    private Instance<IView> activeViewInstance;

    public EnableSnapsAction() {
        super("Enable or disable rulers", new ImageIcon(EnableSnapsAction.class.getResource("/images/ruler.png")));
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractToggleAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The active view is fetched once so that the read and the write below hit the same view.
        PNEditorView editorView = (PNEditorView) activeViewInstance.get();
        // Passes the negation of the current snap flag to setUseRulers; with snapping on, the call
        // passes false.
        editorView.setUseRulers(!editorView.isSnapEnabled());
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractToggleAction#testSelectedState()
     */
    @Override
    public boolean testSelectedState() {
        // Queried from the active view each time, so switching views updates the toggle.
        return ((PNEditorView) activeViewInstance.get()).isSnapEnabled();
    }
}
