// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trans;

import org.oristool.models.stpn.TransientStandIn;
import org.oristool.models.stpn.trees.DeterministicEnablingState;

/** Transient probabilities of the markings from the initial regeneration, the only one solved (see TransientStandIn). */
public class RegTransient extends TransientStandIn<DeterministicEnablingState> {

	public static class Builder extends TransientStandIn.Builder<Builder> {
		public RegTransient build() {
			return new RegTransient(this);
		}
	}

	private RegTransient(Builder b) {
		super(b, DeterministicEnablingState::new);
	}

	public static Builder builder() {
		return new Builder();
	}
}
