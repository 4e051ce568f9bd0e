/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.events;

/**
 * Receives the application events of one type.
 */
public interface IEventListener<E> {

	void onEvent(E event);
}
