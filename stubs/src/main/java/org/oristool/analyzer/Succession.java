// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer;

import java.util.HashMap;
import java.util.Map;

import org.oristool.analyzer.state.State;

/** The firing of an event from a parent state to a child state. */
public record Succession(State parent, Event event, State child, Map<Class<?>, SuccessionFeature> features) {

	public Succession(State parent, Event event, State child) {
		this(parent, event, child, new HashMap<>());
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
