// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.math.BigDecimal;

import org.oristool.analyzer.SuccessionFeature;

/** The probability that the succession's transition fires first from its parent state. */
public class StochasticSuccessionFeature implements SuccessionFeature {

	private final BigDecimal probability;

	public StochasticSuccessionFeature(BigDecimal probability) {
		this.probability = probability;
	}

	public BigDecimal getProbability() {
		return probability;
	}
}
