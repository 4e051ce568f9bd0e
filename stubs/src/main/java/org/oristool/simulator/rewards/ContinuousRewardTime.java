// Stand-in for the analysis library, written from the project's calls.
package org.oristool.simulator.rewards;

import java.math.BigDecimal;

/** Rewards sampled every time step along the simulated time. */
public record ContinuousRewardTime(BigDecimal timeStep) {
}
