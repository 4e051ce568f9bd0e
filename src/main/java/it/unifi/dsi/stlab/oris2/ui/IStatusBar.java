package it.unifi.dsi.stlab.oris2.ui;

/**
 * The main window's status bar, split into named sections.
 */
public interface IStatusBar {

	/**
	 * The section with this id, or null when there is none.
	 */
	IStatusBarSection getSection(String id);

	/**
	 * StatusBar replaces a section already under this id and adds the new one at the right end.
	 */
	IStatusBarSection createSection(String id, StatusBarConstraints constraints);

	void removeSection(String id);

}
