// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.oristool.petrinet.Transition;
import org.oristool.petrinet.TransitionFeature;

/** Transitions whose clocks restart when this one fires, if they are still enabled. */
public record ResetSet(Set<Transition> transitions) implements TransitionFeature {

	public ResetSet(Transition... transitions) {
		this(new LinkedHashSet<>(Arrays.asList(transitions)));
	}
}
