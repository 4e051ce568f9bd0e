// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/** A regeneration: a marking where every enabled transition has just been enabled (the net is not kept). */
public record DeterministicEnablingState(Marking marking) {

	public DeterministicEnablingState(Marking marking, PetriNet net) {
		this(new Marking(marking));
	}

	@Override
	public String toString() {
		return marking.toString();
	}
}
