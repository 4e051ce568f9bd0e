/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import javax.swing.JMenuBar;

/**
 * Builds the menu bar shown while a document of a template is active.
 */
public interface IMenuBarBuilder {

	JMenuBar buildMenuBar();
}
