package it.unifi.dsi.stlab.oris2.sirio.engine;

/**
 * Bean edited by RegenerativeSteadyStateAnalysisConfigPanel; property names must match the panel's
 * PropertyBinding names. Rewards and stop condition start null, and null or blank means "none".
 */
public class RegenerativeSteadyStateAnalysisConfiguration {
	/**
	 * The display name of the analysis; the instance starts it as "Regenerative steady state
	 * analysis" followed by a running number.
	 */
	private String name;
	/**
	 * Both flags start off. Regenerations are always the deterministic enabling states here, so
	 * extendedRegenerations does not change the result; verbose logs each computed probability.
	 */
	private boolean extendedRegenerations = false;
	private boolean verbose = false;
	/**
	 * Trimmed before use; a non-blank value makes the stored solution map rewards, not markings,
	 * to values.
	 */
	private String rewards;
	/**
	 * When not blank, it is parsed with MarkingCondition.fromString exactly as typed, without
	 * trimming.
	 */
	private String stopCondition;

	public RegenerativeSteadyStateAnalysisConfiguration(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getStopCondition() {
		return stopCondition;
	}

	public void setStopCondition(String stopCondition) {
		this.stopCondition = stopCondition;
	}
}
