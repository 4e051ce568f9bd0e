// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.oristool.petrinet.Marking;

/** A long-run value for each state. */
public record SteadyStateSolution<S>(Map<S, BigDecimal> steadyState) {

	public Map<S, BigDecimal> getSteadyState() {
		return steadyState;
	}

	/** The expected value of each ";"-separated reward of the text. */
	public static SteadyStateSolution<RewardRate> computeRewards(SteadyStateSolution<Marking> s, String rewards) {
		Map<RewardRate, BigDecimal> out = new LinkedHashMap<>();
		for (RewardRate r : RewardRate.parseAll(rewards))
			out.put(r, s.steadyState.entrySet().stream().map(e -> e.getValue().multiply(BigDecimal.valueOf(r.evaluate(0, e.getKey()))))
					.reduce(BigDecimal.ZERO, BigDecimal::add));
		return new SteadyStateSolution<>(out);
	}
}
