// Stand-in for the analysis library, written from the project's calls.
package org.oristool.simulator.rewards;

import java.math.BigDecimal;

/** Rewards sampled every time step along the simulated time. */
public class ContinuousRewardTime {

	private final BigDecimal timeStep;

	public ContinuousRewardTime(BigDecimal timeStep) {
		this.timeStep = timeStep;
	}

	public BigDecimal getTimeStep() {
		return timeStep;
	}
}
