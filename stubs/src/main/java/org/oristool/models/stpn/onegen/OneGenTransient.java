// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.onegen;

import java.math.BigDecimal;

import org.oristool.models.stpn.TransientStandIn;
import org.oristool.models.stpn.trees.DeterministicEnablingState;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/**
 * Transient probabilities of the markings from the initial regeneration. A stand-in: exact for
 * EXP/IMM nets, estimated by simulation otherwise (see TransientStandIn), so the enabling
 * restriction is not required; never null.
 */
public class OneGenTransient extends TransientStandIn<DeterministicEnablingState> {

	public static class Builder extends TransientStandIn.Builder<Builder> {
		private Builder() {
			error(new BigDecimal("1e-4"));
		}

		public OneGenTransient build() {
			return new OneGenTransient(this);
		}
	}

	private OneGenTransient(Builder b) {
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
