/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

/**
 * Whether a document may have several views.
 */
public enum ViewMultiplicity {
	singleView, multipleView
}
