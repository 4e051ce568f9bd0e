/*
 * A mutable settings bean for one GSPN analysis, holding a name, three numeric bounds, a
 * steady-state flag, a rewards expression with a cumulative flag, and a stop condition.
 * GspnAnalysisInstance passes the time limit, discretization step and truncation error to
 * GSPNOperator. It treats a null or blank stop condition as MarkingCondition.NONE and a null or
 * blank rewards string as no reward computation.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import java.math.BigDecimal;

public class GspnAnalysisConfiguration {
	private String name;
	/**
	 * The string constructors keep exact decimals. For example, new BigDecimal("0.1") is exactly
	 * one tenth, while a double 0.1 would carry binary rounding digits.
	 */
	private BigDecimal truncationError = new BigDecimal("0.000001");
	private BigDecimal timeLimit = BigDecimal.valueOf(5);
	private BigDecimal discretizationStep = new BigDecimal("0.1");
	private boolean computeSteadyState;
	/**
	 * Null by default. Until a non-blank expression is set, the transient solution is used without
	 * reward computation.
	 */
	private String rewards;
	private boolean cumulativeRewards = false;
	private String stopCondition;

	public GspnAnalysisConfiguration(String name) {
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

	public boolean isComputeSteadyState() {
		return computeSteadyState;
	}

	public void setComputeSteadyState(boolean computeSteadyState) {
		this.computeSteadyState = computeSteadyState;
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
