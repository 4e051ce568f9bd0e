/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.docview;

/**
 * Receives the events of one type sent to a view.
 */
public interface INotifyListener<E> {

	void notifyEvent(E evt);
}
