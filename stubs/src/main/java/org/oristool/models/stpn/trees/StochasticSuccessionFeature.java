// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.math.BigDecimal;

import org.oristool.analyzer.SuccessionFeature;

/** The probability that the succession's transition fires first from its parent state. */
public record StochasticSuccessionFeature(BigDecimal probability) implements SuccessionFeature {

	public BigDecimal getProbability() {
		return probability;
	}
}
