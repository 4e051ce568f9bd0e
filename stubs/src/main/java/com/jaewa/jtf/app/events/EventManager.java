/* Stand-in for the application framework, written from the project's calls. */
package com.jaewa.jtf.app.events;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import javax.inject.Singleton;

/**
 * Delivers application events, synchronously, to the listeners registered for their type.
 */
@Singleton
public class EventManager {

	private final List<Entry<Class<?>, IEventListener<?>>> listeners = new ArrayList<>();

	public <E> void addEventListener(Class<E> type, IEventListener<? super E> listener) {
		listeners.add(new SimpleEntry<>(type, listener));
	}

	public void removeEventListener(IEventListener<?> listener) {
		listeners.removeIf(e -> e.getValue() == listener);
	}

	@SuppressWarnings("unchecked")
	public void fireEvent(Object event) {
		for (Entry<Class<?>, IEventListener<?>> e : new ArrayList<>(listeners)) {
			if (e.getKey().isInstance(event)) {
				((IEventListener<Object>) e.getValue()).onEvent(event);
			}
		}
	}
}
