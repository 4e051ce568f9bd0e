// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

import org.oristool.petrinet.Transition;
import org.oristool.petrinet.TransitionFeature;

/** Among transitions due at the same instant, only those of the highest priority may fire. */
public record Priority(int value) implements TransitionFeature {

	/** The priority of t; 0 without the feature. */
	public static int of(Transition t) {
		Priority p = t.getFeature(Priority.class);
		return p == null ? 0 : p.value;
	}
}
