// Stand-in for the analysis library, written from the project's calls.
package org.oristool.simulator.stpn;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.simulator.Sequencer;
import org.oristool.simulator.TimeSeriesRewardResult;
import org.oristool.simulator.rewards.ContinuousRewardTime;
import org.oristool.simulator.stpn.STPNSimulatorComponentsFactory.Run;

/** For each marking meeting the condition, the fraction of runs in it at each sample time; registers with the sequencer. */
public class TransientMarkingConditionProbability {

	private final double step;
	private final int samples;
	private final MarkingCondition condition;
	private final Map<Marking, long[]> counts = new LinkedHashMap<>();
	private long runs, observed;

	public TransientMarkingConditionProbability(Sequencer sequencer, ContinuousRewardTime time, int samplesNumber,
			MarkingCondition condition) {
		this.step = time.timeStep().doubleValue();
		this.samples = samplesNumber;
		this.condition = condition;
		sequencer.addReward(this);
	}

	/** The runs this reward asks of the sequencer; set by its RewardEvaluator. */
	public long getRuns() {
		return runs;
	}

	public void setRuns(long runs) {
		this.runs = runs;
	}

	/** The last sample time. */
	public double getHorizon() {
		return (samples - 1) * step;
	}

	public void observe(Run run) {
		observed++;
		Marking[] at = run.sample(step, samples);
		for (int i = 0; i < samples; i++)
			if (condition.evaluate(at[i]))
				counts.computeIfAbsent(at[i], k -> new long[samples])[i]++;
	}

	/** The averages over the runs observed. */
	public TimeSeriesRewardResult getResult() {
		Map<Marking, BigDecimal[]> series = new LinkedHashMap<>();
		BigDecimal n = BigDecimal.valueOf(Math.max(observed, 1));
		counts.forEach((m, c) -> series.put(m, Arrays.stream(c).mapToObj(x -> BigDecimal.valueOf(x).divide(n, MathContext.DECIMAL64))
				.toArray(BigDecimal[]::new)));
		return new TimeSeriesRewardResult(series);
	}
}
