// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.oristool.petrinet.Marking;

/** A long-run value for each state. */
public class SteadyStateSolution<S> {

	private final Map<S, BigDecimal> steadyState;

	public SteadyStateSolution(Map<S, BigDecimal> steadyState) {
		this.steadyState = steadyState;
	}

	public Map<S, BigDecimal> getSteadyState() {
		return steadyState;
	}

	/** The expected value of each ";"-separated reward of the text. */
	public static SteadyStateSolution<RewardRate> computeRewards(SteadyStateSolution<Marking> s, String rewards) {
		Map<RewardRate, BigDecimal> out = new LinkedHashMap<>();
		for (RewardRate r : RewardRate.parseAll(rewards)) {
			BigDecimal v = BigDecimal.ZERO;
			for (Map.Entry<Marking, BigDecimal> e : s.steadyState.entrySet())
				v = v.add(e.getValue().multiply(BigDecimal.valueOf(r.evaluate(0, e.getKey()))));
			out.put(r, v);
		}
		return new SteadyStateSolution<>(out);
	}
}
