/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.widgets.actions;

/**
 * An action whose enabled (and selected) state the framework keeps up to date.
 */
public interface IAction extends javax.swing.Action {

	/**
	 * Sets the state from the action's own tests, which run only when the framework allows the
	 * action in the current context.
	 */
	void updateState(boolean allowed);
}
