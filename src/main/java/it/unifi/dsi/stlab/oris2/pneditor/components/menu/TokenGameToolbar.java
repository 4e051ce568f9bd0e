package it.unifi.dsi.stlab.oris2.pneditor.components.menu;

import com.vlsolutions.swing.toolbars.VLToolBar;

import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowEditorViewAction;
import it.unifi.dsi.stlab.oris2.pneditor.actions.ShowTokenGameViewAction;

/**
 * Switches between the editor view and the token game view of the active document.
 */
public class TokenGameToolbar extends VLToolBar {

	private static final long serialVersionUID = 1L;

	public TokenGameToolbar() {
		super("Token game");
		// The same two action classes head the View menu of PNEditorMenuBar.
		PNToolbar.addButtons(this, PNToolbar.actions(ShowEditorViewAction.class, ShowTokenGameViewAction.class));
	}
}
