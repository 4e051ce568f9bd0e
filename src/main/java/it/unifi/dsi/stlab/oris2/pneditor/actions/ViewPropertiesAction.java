/*
 * Opens the properties editor of the active PNEditorView, and is enabled only while that view has
 * a selection.
 */
package it.unifi.dsi.stlab.oris2.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractAction;

import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import java.awt.event.ActionEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;

@Action(viewType = PNEditorView.class)
public class ViewPropertiesAction extends AbstractAction {

	@SuppressWarnings("unused")
	@Inject
    @Active
	private Instance<IView> view;

    public ViewPropertiesAction() {
        super("Properties");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
		((PNEditorView) view.get()).openProperties();
    }

    @Override
	public boolean testEnabledState() {
		// Disables the action whenever the view has no selected elements, so openProperties is
		// reached only with something selected.
		return ((PNEditorView) view.get()).hasSelectedElements();
    }

}
