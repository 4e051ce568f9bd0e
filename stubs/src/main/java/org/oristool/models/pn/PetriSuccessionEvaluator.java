// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

import org.oristool.analyzer.Succession;
import org.oristool.analyzer.SuccessionEvaluator;
import org.oristool.analyzer.state.State;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;

/** Untimed firing: any enabled transition may fire; the child holds the new marking. */
public class PetriSuccessionEvaluator implements SuccessionEvaluator<PetriNet, Transition> {

	/** The arguments choose the token rules; the only rules are PetriNet's, so they are kept only. */
	public PetriSuccessionEvaluator(PetriTokensRemover remover, PetriTokensAdder adder, boolean checkNewlyEnabled) {
	}

	/**
	 * This stub ignores the constructor's remover, adder and flag, unlike the library, which
	 * applies them.
	 */
	@Override
	public Succession computeSuccession(PetriNet net, State state, Transition t) {
		PetriStateFeature p = state.getFeature(PetriStateFeature.class);
		return !p.getEnabled().contains(t) ? null
				: new Succession(state, t, InitialPetriStateBuilder.computeInitialState(net, net.fire(p.getMarking(), t)));
	}
}
