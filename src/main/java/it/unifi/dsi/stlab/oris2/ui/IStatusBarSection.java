package it.unifi.dsi.stlab.oris2.ui;

/**
 * A part of the status bar holding named text items.
 */
public interface IStatusBarSection {

	/**
	 * In StatusBar a second item under the same id replaces the first and goes to the end.
	 */
	IStatusBarItem createItem(String id);

	/**
	 * The item with this id, or null when there is none.
	 */
	IStatusBarItem getItem(String id);

}
