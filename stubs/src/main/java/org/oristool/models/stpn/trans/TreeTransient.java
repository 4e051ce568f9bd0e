// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trans;

import org.oristool.models.stpn.TransientStandIn;
import org.oristool.petrinet.Marking;

/** Transient probabilities of the markings, indexed by the initial marking (see TransientStandIn). */
public class TreeTransient extends TransientStandIn<Marking> {

	public static class Builder extends TransientStandIn.Builder<Builder> {
		public TreeTransient build() {
			return new TreeTransient(this);
		}
	}

	private TreeTransient(Builder b) {
		super(b, (initial, net) -> initial);
	}

	public static Builder builder() {
		return new Builder();
	}
}
