/*
 * Toggles whether the active PNEditorView shows tooltips. The private getActiveView resolves and
 * casts the injected active-view instance on each use. actionPerformed flips the view's tooltip
 * flag, and testSelectedState reports it back so the toggle button stays in step with the view.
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
public class ShowTooltipsAction extends AbstractToggleAction {

	@SuppressWarnings("unused")
	@Inject
	@Active
	private Instance<IView> activeViewInstance;

	public ShowTooltipsAction() {
		super("Show/hide tooltips", new ImageIcon(ShowTooltipsAction.class.getResource("/images/tooltip.png")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// getActiveView is resolved twice, once to read the current flag and once to write its
		// negation.
		getActiveView().setShowTooltips(!getActiveView().isShowTooltips());
	}

	@Override
	public boolean testSelectedState() {
		return getActiveView().isShowTooltips();
	}

	/**
	 * The cast relies on the action being registered only for PNEditorView.
	 */
	private PNEditorView getActiveView() {
		return (PNEditorView) activeViewInstance.get();
	}
}
