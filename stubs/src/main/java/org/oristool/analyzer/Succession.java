// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer;

import java.util.HashMap;
import java.util.Map;

import org.oristool.analyzer.state.State;

/** The firing of an event from a parent state to a child state. */
public class Succession {

	private final State parent;
	private final Event event;
	private final State child;
	private final Map<Class<?>, SuccessionFeature> features = new HashMap<>();

	public Succession(State parent, Event event, State child) {
		this.parent = parent;
		this.event = event;
		this.child = child;
	}

	public State getParent() {
		return parent;
	}

	public Event getEvent() {
		return event;
	}

	public State getChild() {
		return child;
	}

	public <F> F getFeature(Class<F> type) {
		return type.cast(features.get(type));
	}

	public void addFeature(SuccessionFeature feature) {
		features.put(feature.getClass(), feature);
	}
}
