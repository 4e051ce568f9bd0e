/*
 * A mutable bean of transient simulation settings, edited through SimulatorTransientConfigPanel by
 * property name, so renaming a getter or setter breaks the binding. The defaults are 1000 runs, a
 * time limit of 5 and a step of 0.1, which gives 5 / 0.1 = 50 steps. The name comes from the
 * constructor.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import java.math.BigDecimal;

public class SimulatorTransientConfiguration {
	private String name;
	private long numberOfRuns = 1000L;
	private BigDecimal timeLimit = BigDecimal.valueOf(5);
	private BigDecimal discretizationStep = new BigDecimal("0.1");
	/**
	 * Null until set, because it has no default.
	 */
	private String rewards;
	/**
	 * False by default, meaning instantaneous rather than cumulative rewards.
	 */
	private boolean cumulativeRewards = false;

	public SimulatorTransientConfiguration(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public long getNumberOfRuns() {
		return numberOfRuns;
	}
	
	public void setNumberOfRuns(long numberOfRuns) {
		this.numberOfRuns = numberOfRuns;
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
}
