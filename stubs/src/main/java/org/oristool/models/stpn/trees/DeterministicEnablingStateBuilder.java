// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.math.BigDecimal;
import java.util.Random;

import org.oristool.analyzer.state.State;
import org.oristool.math.domain.DBMZone;
import org.oristool.models.pn.InitialPetriStateBuilder;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.petrinet.PetriNet;

/** Builds the stochastic state of a regeneration: every enabled transition newly enabled. */
public class DeterministicEnablingStateBuilder {

	private final PetriNet net;

	/** The transient-analysis option of the full library is not kept. */
	public DeterministicEnablingStateBuilder(PetriNet net, boolean transientAnalysis) {
		this.net = net;
	}

	public State build(DeterministicEnablingState regeneration) {
		State s = InitialPetriStateBuilder.computeInitialState(net, regeneration.marking());
		StochasticSuccessionEvaluator.complete(s, s.getFeature(PetriStateFeature.class).getEnabled(), new DBMZone(), null, null,
				BigDecimal.ONE, new Random(StochasticSuccessionEvaluator.SEED + 1));
		return s;
	}
}
