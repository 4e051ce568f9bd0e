// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.oristool.petrinet.Transition;
import org.oristool.petrinet.TransitionFeature;

/** Transitions whose clocks restart when this one fires, if they are still enabled. */
public class ResetSet implements TransitionFeature {

	private final Set<Transition> transitions;

	public ResetSet(Transition... transitions) {
		this(Arrays.asList(transitions));
	}

	public ResetSet(Collection<Transition> transitions) {
		this.transitions = new LinkedHashSet<>(transitions);
	}

	public Set<Transition> getTransitions() {
		return transitions;
	}
}
