/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview.docking;

import com.vlsolutions.swing.toolbars.ToolBarContainer;

/**
 * Gives dock-bar factories the main window's toolbar area.
 */
public abstract class AbstractDockingUIManager {

	/** The toolbar container around the desktop; it has a toolbar panel on its north side. */
	public abstract ToolBarContainer getToolbarContainer();
}
