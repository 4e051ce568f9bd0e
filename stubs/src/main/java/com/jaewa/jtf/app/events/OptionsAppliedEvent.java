/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.events;

/**
 * Fired once the options dialog has been confirmed and the options saved.
 */
public class OptionsAppliedEvent {
}
