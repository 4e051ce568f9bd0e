/*
 * Bean holding the settings of one enabling-restriction transient analysis. The configuration
 * panel reads and writes it, and buildAnalysis turns it into an analysis.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import java.math.BigDecimal;

public class EnablingRestrictionTransientAnalysisConfiguration {
	
	private String name;
	/**
	 * The defaults give a time limit of 5 split into steps of 0.1, so 5 / 0.1 = 50 steps, with an
	 * allowed error of 0.0001.
	 */
	private BigDecimal allowedError = new BigDecimal("0.0001");
	private BigDecimal timeLimit = BigDecimal.valueOf(5l);
	private BigDecimal discretizationStep = new BigDecimal("0.1");
	/**
	 * Null or blank means no rewards are computed and the raw transient solution is kept.
	 */
	private String rewards;
	private boolean cumulativeRewards = false;
	/**
	 * Null or blank means no stop condition, which maps to MarkingCondition.NONE.
	 */
	private String stopCondition;

	public EnablingRestrictionTransientAnalysisConfiguration(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public BigDecimal getAllowedError() {
		return allowedError;
	}

	public void setAllowedError(BigDecimal allowedError) {
		this.allowedError = allowedError;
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
