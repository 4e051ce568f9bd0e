/*
 * Contract for contributors that add their own items to a given menu.
 */
package it.unifi.dsi.stlab.oris2.pneditor.extpts;

import com.jaewa.jtf.widgets.JMenu;

public interface IMenuContributor {
	void addToMenu(JMenu menu);
}
