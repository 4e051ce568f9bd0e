/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

import java.awt.Component;

/**
 * The application's main window.
 */
public interface IMainWindow {

	Component getWindow();
}
