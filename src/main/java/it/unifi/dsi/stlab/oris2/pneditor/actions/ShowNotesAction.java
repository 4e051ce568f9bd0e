/*
 * Toggles whether the active PNEditorView shows notes. Both methods resolve the injected
 * active-view instance at call time. actionPerformed flips the view's flag, and testSelectedState
 * reports the same flag back so the toggle button's pressed state follows the view.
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
public class ShowNotesAction extends AbstractToggleAction {

	@SuppressWarnings("unused")
	@Inject
	@Active
	private Instance<IView> activeViewInstance;

	public ShowNotesAction() {
		super("Show/hide notes", new ImageIcon(ShowNotesAction.class.getResource("/images/show-notes.png")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PNEditorView view = (PNEditorView) activeViewInstance.get();
		// Negates the current value, so repeated clicks alternate between showing and hiding
		// notes.
		view.setShowNotes(!view.isShowNotes());
	}


	@Override
	public boolean testSelectedState() {
		// Reads the live flag rather than caching it, so a change made elsewhere is still
		// reflected in the button.
		return ((PNEditorView) activeViewInstance.get()).isShowNotes();
	}

}
