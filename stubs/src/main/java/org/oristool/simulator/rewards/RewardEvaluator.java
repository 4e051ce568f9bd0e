// Stand-in for the analysis library, written from the project's calls.
package org.oristool.simulator.rewards;

import org.oristool.simulator.TimeSeriesRewardResult;
import org.oristool.simulator.stpn.TransientMarkingConditionProbability;

/** Asks the sequencer for the given number of runs of a reward, and gives the reward's averages. */
public class RewardEvaluator {

	private final TransientMarkingConditionProbability reward;

	public RewardEvaluator(TransientMarkingConditionProbability reward, long runs) {
		this.reward = reward;
		reward.setRuns(runs);
	}

	public TimeSeriesRewardResult getResult() {
		return reward.getResult();
	}
}
