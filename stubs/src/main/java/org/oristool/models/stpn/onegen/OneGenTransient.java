// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.onegen;

import java.math.BigDecimal;

import org.oristool.models.stpn.TransientStandIn;
import org.oristool.models.stpn.trees.DeterministicEnablingState;

/** Transient probabilities of the markings from the initial regeneration (see TransientStandIn); never null. */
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
		super(b, DeterministicEnablingState::new);
	}

	public static Builder builder() {
		return new Builder();
	}
}
