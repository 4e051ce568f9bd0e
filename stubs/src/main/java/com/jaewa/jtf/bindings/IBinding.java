/* Stand-in for the application framework's form bindings, written from the project's calls. */
package com.jaewa.jtf.bindings;

import javax.swing.JComponent;

/**
 * One field of a JBindingPanel bound to a bean property.
 */
public interface IBinding {

	String getPropertyName();

	JComponent getComponent();
}
