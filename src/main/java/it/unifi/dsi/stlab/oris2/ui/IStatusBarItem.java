package it.unifi.dsi.stlab.oris2.ui;

/**
 * A text in a status bar section.
 */
public interface IStatusBarItem {

	/**
	 * StatusBar shows this text in a label.
	 */
	void setText(String text);

	/**
	 * The text may be HTML.
	 */
	void setToolTipText(String text);

}
