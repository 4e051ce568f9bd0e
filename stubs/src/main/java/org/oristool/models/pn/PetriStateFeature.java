// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

import java.util.Set;

import org.oristool.analyzer.state.StateFeature;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.Transition;

/** The marking of a state and the transitions it enables, in net order. */
public class PetriStateFeature implements StateFeature {

	private final Marking marking;
	private final Set<Transition> enabled;

	public PetriStateFeature(Marking marking, Set<Transition> enabled) {
		this.marking = marking;
		this.enabled = enabled;
	}

	public Marking getMarking() {
		return marking;
	}

	public Set<Transition> getEnabled() {
		return enabled;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PetriStateFeature && marking.equals(((PetriStateFeature) o).marking);
	}

	@Override
	public int hashCode() {
		return marking.hashCode();
	}
}
