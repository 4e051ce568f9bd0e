// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import org.oristool.math.OmegaBigDecimal;
import org.oristool.petrinet.TransitionFeature;

/** The static firing interval [EFT, LFT] of a time Petri net transition; LFT may be infinite. */
public record TimedTransitionFeature(OmegaBigDecimal eft, OmegaBigDecimal lft) implements TransitionFeature {

	public TimedTransitionFeature {
		if (eft.signum() < 0 || eft.compareTo(lft) > 0)
			throw new IllegalArgumentException("Bad firing interval [" + eft + ", " + lft + "]");
	}

	public OmegaBigDecimal getEFT() {
		return eft;
	}

	public OmegaBigDecimal getLFT() {
		return lft;
	}
}
