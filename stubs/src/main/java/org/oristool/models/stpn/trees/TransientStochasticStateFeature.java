// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.math.BigDecimal;

import org.oristool.analyzer.state.StateFeature;

/** The probability of reaching the state along the path the token game took (1 at the start). */
public record TransientStochasticStateFeature(BigDecimal reachingProbability) implements StateFeature {

	public BigDecimal getReachingProbability() {
		return reachingProbability;
	}
}
