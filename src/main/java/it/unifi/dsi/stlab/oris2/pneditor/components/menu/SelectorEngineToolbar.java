/*
 * Puts a single Analyze button on a toolbar; pressing it pops up a menu of the engine actions, and
 * picking an entry runs that action.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.menu;

import com.vlsolutions.swing.toolbars.VLToolBar;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A single button listing the engines of {@link EngineToolbar}; choosing one starts it.
 */
public class SelectorEngineToolbar extends VLToolBar {

	private static final long serialVersionUID = 1L;

	public SelectorEngineToolbar() {
		super("Analysis selector");
		JPopupMenu popup = new JPopupMenu();
		for (Action action : EngineToolbar.getEngineActions()) {
			popup.add(action);
		}
		JButton button = new JButton("Analyze", new ImageIcon(SelectorEngineToolbar.class.getResource("/images/config.png")));
		button.setToolTipText("Start an analysis of the net");
		// The popup holds the actions read once at construction and opens just below the button's
		// left edge.
		button.addActionListener(e -> popup.show(button, 0, button.getHeight()));
		add(button);
	}
}
