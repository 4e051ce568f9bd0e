// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import org.oristool.analyzer.state.StateFeature;
import org.oristool.math.expression.Variable;
import org.oristool.math.function.StateDensityFunction;

/**
 * The stochastic part of a state: the EXP rates and, for the other enabled transitions, the support zone of
 * their times to fire and joint samples of them (fixed seed, one column per zone variable, in its order).
 */
public record StochasticStateFeature(StateDensityFunction density, Map<Variable, BigDecimal> expRates, double[][] samples)
		implements StateFeature {

	public Collection<Variable> getEXPVariables() {
		return expRates.keySet();
	}

	public BigDecimal getEXPRate(Variable v) {
		return expRates.get(v);
	}

	/** The variables of the non-EXP enabled transitions. */
	public Collection<Variable> getFiringVariables() {
		return density.getZone().getVariables();
	}

	public StateDensityFunction getStateDensity() {
		return density;
	}
}
