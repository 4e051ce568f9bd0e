// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer.state;

import java.util.LinkedHashMap;
import java.util.Map;

/** A state: a set of features, one per class. Equal when the features are equal. */
public class State {

	private final Map<Class<?>, StateFeature> features = new LinkedHashMap<>();

	public <F extends StateFeature> F getFeature(Class<F> type) {
		return type.cast(features.get(type));
	}

	public void addFeature(StateFeature feature) {
		features.put(feature.getClass(), feature);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof State && features.equals(((State) o).features);
	}

	@Override
	public int hashCode() {
		return features.hashCode();
	}
}
