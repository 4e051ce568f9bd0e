// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trans;

import org.oristool.models.stpn.TransientStandIn;
import org.oristool.models.stpn.trees.DeterministicEnablingState;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/**
 * Transient probabilities of the markings from the initial regeneration. A stand-in: exact for
 * EXP/IMM nets, estimated by simulation otherwise (see TransientStandIn); no other regeneration
 * is solved.
 */
public class RegTransient extends TransientStandIn<DeterministicEnablingState> {

	public static class Builder extends TransientStandIn.Builder<Builder> {
		public RegTransient build() {
			return new RegTransient(this);
		}
	}

	private RegTransient(Builder b) {
		super(b);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	protected DeterministicEnablingState regeneration(PetriNet net, Marking initial) {
		return new DeterministicEnablingState(initial, net);
	}
}
