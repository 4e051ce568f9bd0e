package it.unifi.dsi.stlab.oris2.engine.sirio;

import java.math.BigDecimal;

/**
 * A class representing the configuration for a transient analysis algorithm.
 *
 */
public class EnablingRestrictionTransientAnalysisConfiguration {

	private String name; // an identifier for the analysis instance (in case more than one

	/**
	 * Parsed from a string, so the value is exactly 0.0001 with no binary rounding.
	 */
	private BigDecimal allowedError = new BigDecimal("0.0001"); // The maximum error allowed for the solution

	/**
	 * The default horizon of 1 with a step of 0.1 gives 10 steps, i.e. solution points at 0, 0.1,
	 * ..., 1.
	 */
	private BigDecimal timeLimit = BigDecimal.valueOf(1); // The time limit of the analysis

	private BigDecimal discretizationStep = new BigDecimal("0.1");


	private boolean verbose = false; // Enables verbose logging

	/**
	 * Null or blank means no rewards are computed, and the raw transient solution is kept.
	 */
	private String rewards; // The rewards expressions

	private boolean cumulativeRewards = false; // If true, computes cumulative rewards, otherwise normal

	/**
	 * Null or blank means no stop condition (MarkingCondition.NONE).
	 */
	private String stopCondition; // This expression, whenever true, stops the analysis

	public EnablingRestrictionTransientAnalysisConfiguration(String name) {
		super();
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

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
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


	/**
	 * @return the stopCondition
	 */
	public String getStopCondition() {
		return stopCondition;
	}


}
