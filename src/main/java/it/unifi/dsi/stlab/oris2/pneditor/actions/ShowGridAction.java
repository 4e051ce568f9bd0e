/*
 * Toggle action that turns the grid of the active editor view on or off, with its selected state
 * read back from the same view.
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

/**
 * Shows or hides the grid of the active editor view.
 *
 */
@Action(viewType = PNEditorView.class)
public class ShowGridAction extends AbstractToggleAction {

    @Inject
    @Active
    private Instance<IView> activeViewInstance;

    public ShowGridAction() {
        super("Show/hide grid", new ImageIcon(ShowGridAction.class.getResource("/images/grid.png")));
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractToggleAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Reads the grid flag and writes its negation, so a visible grid is hidden and a hidden
        // one is shown.
        getActiveView().setShowGrid(!getActiveView().isShowGrid());
    }

    /*
     * (non-Javadoc)
     * @see com.jaewa.jtf.widgets.actions.AbstractToggleAction#testSelectedState()
     */
    @Override
    public boolean testSelectedState() {
        // Checked against whichever view is active now, so the toggle follows view switches.
        return getActiveView().isShowGrid();
    }

    /**
     * Casts without checking, relying on the action being registered only for PNEditorView.
     */
    private PNEditorView getActiveView() {
        return (PNEditorView) activeViewInstance.get();
    }
}
