// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

import org.oristool.analyzer.state.State;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/** Builds the state of a marking: a PetriStateFeature only. */
public class InitialPetriStateBuilder {

	public static State computeInitialState(PetriNet net, Marking m) {
		State s = new State();
		s.addFeature(new PetriStateFeature(new Marking(m), net.getEnabledTransitions(m)));
		return s;
	}
}
