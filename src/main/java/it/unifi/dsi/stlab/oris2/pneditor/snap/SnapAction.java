/*
 * Toolbar toggle tied to one snap definition. Clicking it flips that definition's enabled flag in
 * the active editor view's SnapConfiguration and then notifies the definition. The selected and
 * enabled states are read back from the view.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.event.ActionEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;

@Action(viewType = PNEditorView.class)
public class SnapAction extends AbstractToggleAction {

    private ISnapDefinition snapDefinition;

    @Inject @Active
    private Instance<IView> activeViewInstance;

    /**
     * Must run before the action is used, since every other method relies on snapDefinition.
     */
    public void configureAction(ISnapDefinition snapDefinition) {
        this.snapDefinition = snapDefinition;
        setName(snapDefinition.getName());
        setIcon(snapDefinition.getIcon());
    }

    public void actionPerformed(ActionEvent e) {
        SnapConfiguration snapConfiguration = getView().getSnapConfiguration();
        // The toggle starts from the stored flag rather than from the button state, so the result
        // depends only on the configuration's current flag.
        snapConfiguration.setDefinitionEnabled(snapDefinition, !snapConfiguration.isDefinitionEnabled(snapDefinition));

        snapDefinition.actionPerformed(getView(), isSelected());
    }

    public boolean testSelectedState() {
        return getView().getSnapConfiguration().isDefinitionEnabled(snapDefinition);
    }

    public boolean testEnabledState() {
        return getView().isSnapEnabled();
    }

    private PNEditorView getView() {
        // Casts whichever view is currently active.
        return (PNEditorView) activeViewInstance.get();
    }
}
