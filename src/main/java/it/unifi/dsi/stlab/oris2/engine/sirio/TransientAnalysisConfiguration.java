/*
 * Mutable bean with the settings of a transient analysis; the bound panel writes it and the
 * analysis instance reads it. The name is given at construction. The defaults are an allowed error
 * of 0, a time limit of 5, a step of 0.1 and every flag false. Rewards and stop condition start
 * null, and the analysis treats null and blank text alike as absent.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import java.math.BigDecimal;

public class TransientAnalysisConfiguration {

	private String name;
	
	/**
	 * Zero by default; passed with the time limit into the truncation policy.
	 */
	private BigDecimal allowedError = BigDecimal.ZERO;
	
	private BigDecimal timeLimit = BigDecimal.valueOf(5);
	
	/**
	 * Built from a string, so the step is exactly 0.1, unlike the binary value a double literal
	 * would give.
	 */
	private BigDecimal discretizationStep = new BigDecimal("0.1");
	
	private boolean extendedRegenerations = false;
	
	private boolean verbose = false;
	
	/**
	 * Expression text; null or blank means no reward conversion.
	 */
	private String rewards;
	
	private boolean cumulativeRewards = false;
	
	/**
	 * Condition text; null or blank means no stop condition.
	 */
	private String stopCondition;
	
	public TransientAnalysisConfiguration(String name) {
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

	public boolean isExtendedRegenerations() {
		return extendedRegenerations;
	}

	public void setExtendedRegenerations(boolean extendedRegenerations) {
		this.extendedRegenerations = extendedRegenerations;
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

	public String getStopCondition() {
		return stopCondition;
	}

	
	
}
