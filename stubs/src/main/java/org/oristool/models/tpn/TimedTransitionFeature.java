// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import org.oristool.math.OmegaBigDecimal;
import org.oristool.petrinet.TransitionFeature;

/** The static firing interval [EFT, LFT] of a time Petri net transition; LFT may be infinite. */
public class TimedTransitionFeature implements TransitionFeature {

	private final OmegaBigDecimal eft;
	private final OmegaBigDecimal lft;

	public TimedTransitionFeature(OmegaBigDecimal eft, OmegaBigDecimal lft) {
		if (eft.signum() < 0 || eft.compareTo(lft) > 0)
			throw new IllegalArgumentException("Bad firing interval [" + eft + ", " + lft + "]");
		this.eft = eft;
		this.lft = lft;
	}

	public OmegaBigDecimal getEFT() {
		return eft;
	}

	public OmegaBigDecimal getLFT() {
		return lft;
	}
}
