// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/** A regeneration: a marking where every enabled transition has just been enabled (the net is not kept). */
public class DeterministicEnablingState {

	private final Marking marking;
	public DeterministicEnablingState(Marking marking, PetriNet net) {
		this.marking = new Marking(marking);
	}

	public Marking getMarking() {
		return marking;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DeterministicEnablingState && marking.equals(((DeterministicEnablingState) o).marking);
	}

	@Override
	public int hashCode() {
		return marking.hashCode();
	}

	@Override
	public String toString() {
		return marking.toString();
	}
}
