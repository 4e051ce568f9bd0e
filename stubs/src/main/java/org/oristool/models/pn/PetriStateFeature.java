// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

import java.util.Set;

import org.oristool.analyzer.state.StateFeature;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.Transition;

/** The marking of a state and the transitions it enables, in net order. */
public record PetriStateFeature(Marking marking, Set<Transition> enabled) implements StateFeature {

	public Marking getMarking() {
		return marking;
	}

	public Set<Transition> getEnabled() {
		return enabled;
	}
}
