// Stand-in for the analysis library, written from the project's calls.
package org.oristool.simulator.stpn;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.LinkedHashMap;
import java.util.Map;

import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.simulator.Sequencer;
import org.oristool.simulator.TimeSeriesRewardResult;
import org.oristool.simulator.rewards.ContinuousRewardTime;
import org.oristool.simulator.stpn.STPNSimulatorComponentsFactory.Run;

/**
 * For each marking satisfying the condition, the fraction of runs in that marking at each sample
 * time 0, step, ..., (samples - 1) * step. Registers itself with the sequencer.
 */
public class TransientMarkingConditionProbability {

	private final double step;
	private final int samples;
	private final MarkingCondition condition;
	private final Map<Marking, long[]> counts = new LinkedHashMap<>();
	private long runs;
	private long observed;

	public TransientMarkingConditionProbability(Sequencer sequencer, ContinuousRewardTime time, int samplesNumber,
			MarkingCondition condition) {
		this.step = time.getTimeStep().doubleValue();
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
		counts.forEach((m, c) -> {
			BigDecimal[] s = new BigDecimal[samples];
			for (int i = 0; i < samples; i++)
				s[i] = BigDecimal.valueOf(c[i]).divide(BigDecimal.valueOf(Math.max(observed, 1)), MathContext.DECIMAL64);
			series.put(m, s);
		});
		return new TimeSeriesRewardResult(series);
	}
}
