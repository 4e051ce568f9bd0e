// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import org.oristool.analyzer.state.StateFeature;
import org.oristool.math.expression.Variable;
import org.oristool.math.function.StateDensityFunction;

/**
 * The stochastic part of a state: the rates of the enabled EXP transitions, and for the others (IMM
 * included) their remaining times to fire: the exact support zone and a set of joint samples drawn
 * with a fixed seed, one column per variable of the zone in its order.
 */
public class StochasticStateFeature implements StateFeature {

	private final StateDensityFunction density;
	private final Map<Variable, BigDecimal> expRates;
	private final double[][] samples;

	public StochasticStateFeature(StateDensityFunction density, Map<Variable, BigDecimal> expRates, double[][] samples) {
		this.density = density;
		this.expRates = expRates;
		this.samples = samples;
	}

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

	public double[][] getSamples() {
		return samples;
	}
}
