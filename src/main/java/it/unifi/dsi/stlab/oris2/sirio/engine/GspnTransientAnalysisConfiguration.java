/*
 * Bean holding the settings of one transient GSPN run; it starts with working numeric defaults
 * when created with only a name, and rewards and stop condition stay null until set.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import java.math.BigDecimal;

public class GspnTransientAnalysisConfiguration {
	private String name;
	/**
	 * BigDecimal built from a string is exact, so the defaults 1e-6 and 0.1 hold exactly those
	 * values; new BigDecimal(0.1) would carry the binary error of the double.
	 */
	private BigDecimal truncationError = new BigDecimal("1e-6");
	/**
	 * valueOf(5) gives the integer 5 with scale 0.
	 */
	private BigDecimal timeLimit = BigDecimal.valueOf(5);
	private BigDecimal discretizationStep = new BigDecimal("0.1");
	private String rewards;
	/**
	 * Cumulative rewards are off unless the check box sets them.
	 */
	private boolean cumulativeRewards = false;
	private String stopCondition;
	
	public GspnTransientAnalysisConfiguration(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getTruncationError() {
		return truncationError;
	}

	public void setTruncationError(BigDecimal truncationError) {
		this.truncationError = truncationError;
	}

	public BigDecimal getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(BigDecimal timeLimit) {
		this.timeLimit = timeLimit;
	}

	public BigDecimal getDiscretizationStep() {
		return discretizationStep;
	}

	public void setDiscretizationStep(BigDecimal discretizationStep) {
		this.discretizationStep = discretizationStep;
	}

	public String getRewards() {
		return rewards;
	}

	public void setRewards(String rewards) {
		this.rewards = rewards;
	}

	public boolean isCumulativeRewards() {
		return cumulativeRewards;
	}

	public void setCumulativeRewards(boolean cumulativeRewards) {
		this.cumulativeRewards = cumulativeRewards;
	}

	public void setStopCondition(String stopCondition) {
		this.stopCondition = stopCondition;
	}

	public String getStopCondition() {
		return stopCondition;
	}

}
