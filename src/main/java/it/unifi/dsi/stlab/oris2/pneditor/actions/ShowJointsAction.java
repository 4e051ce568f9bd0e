/*
 * Toggles whether the active PNEditorView draws joint nodes. The injected active-view instance is
 * resolved on every call, so the action always works on whichever editor view currently has focus.
 * The framework calls testSelectedState to keep the toggle button's pressed state matched to the
 * view's current flag.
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
public class ShowJointsAction extends AbstractToggleAction {

    @SuppressWarnings("unused")
	@Inject
    @Active
    private Instance<IView> activeViewInstance;

    public ShowJointsAction() {
        super("Show/hide joint nodes", new ImageIcon(ShowJointsAction.class.getResource("/images/show-joints.png")));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast holds because the action is registered only for PNEditorView through its view
        // type.
        PNEditorView view = (PNEditorView) activeViewInstance.get();
        // Reads the current flag and writes back its negation, so each click flips it.
        view.setShowJoints(!view.isShowJoints());

    }


    @Override
    public boolean testSelectedState() {
        return ((PNEditorView) activeViewInstance.get()).isShowJoints();
    }

}
