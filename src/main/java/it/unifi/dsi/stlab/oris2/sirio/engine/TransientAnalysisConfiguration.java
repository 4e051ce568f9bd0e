/*
 * Holds the settings of one forward transient analysis as a plain bean whose property names the
 * configuration panel binds to, and which the instance reads when building and running the
 * analysis. Defaults give an allowed error of zero, a time limit of 5 and a step of 0.1, with no
 * rewards and no stop condition.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import java.math.BigDecimal;

public class TransientAnalysisConfiguration {
    private String name;
    private BigDecimal allowedError = BigDecimal.ZERO;
    private BigDecimal timeLimit = BigDecimal.valueOf(5);
    /**
     * Created from a string so the step is exactly one tenth rather than the nearest double.
     */
    private BigDecimal discretizationStep = new BigDecimal("0.1");
    /**
     * Null by default; TransientAnalysisInstance skips reward computation when this is null or
     * blank.
     */
    private String rewards;
    private boolean cumulativeRewards = false;
    /**
     * Null or blank is turned into MarkingCondition.NONE when the analysis is built.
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

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public boolean isCumulativeRewards() {
        return this.cumulativeRewards;
    }

    public void setCumulativeRewards(boolean cumulativeRewards) {
        this.cumulativeRewards = cumulativeRewards;
    }

    /**
     * Set the stop condition of related analysis.
     * @param stopCondition condition to be met to stop analysis. null means no stop condition.
     */
    public void setStopCondition(String stopCondition) {
        this.stopCondition = stopCondition;
    }

    /**
     * Return the stop condition.
     * @see TransientAnalysisConfiguration#setStopCondition(String)
     */
    public String getStopCondition() {
        return this.stopCondition;
    }
}
