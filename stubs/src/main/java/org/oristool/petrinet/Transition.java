// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

import java.util.LinkedHashMap;
import java.util.Map;

import org.oristool.analyzer.Event;

/** A transition of a net with its features, at most one of each class; toString is its name. */
public class Transition implements Event {

	private final String name;
	private final Map<Class<?>, TransitionFeature> features = new LinkedHashMap<>();

	public Transition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public <F extends TransitionFeature> F getFeature(Class<F> type) {
		return type.cast(features.get(type));
	}

	public void addFeature(TransitionFeature feature) {
		features.put(feature.getClass(), feature);
	}

	@Override
	public String toString() {
		return name;
	}
}
