/*
 * A mutable settings bean for one non-deterministic analysis: a name, five boolean analysis
 * options and a stop-condition string. NondeterministicAnalysisConfigPanel edits it through bound
 * properties. NondeterministicAnalysisInstance passes the five flags, in declaration order, to
 * TimedComponentsFactory and parses the stop condition when it is non-blank.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

public class NondeterministicAnalysisConfiguration {
	private String name;
	private boolean transientAnalysis;
	private boolean distinctNewlyenabledConditions;
	private boolean excludeNullProb;
	private boolean markRegenerations;
	private boolean extendedRegenerations;
	private String stopCondition;

	/**
	 * The explicit false values match Java's defaults, so every option starts disabled. The stop
	 * condition stays null, which the instance treats as MarkingCondition.NONE.
	 */
	public NondeterministicAnalysisConfiguration(String name) {
		transientAnalysis = false;
		distinctNewlyenabledConditions = false;
		excludeNullProb = false;
		markRegenerations = false;
		extendedRegenerations = false;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isTransientAnalysis() {
		return transientAnalysis;
	}

	public void setTransientAnalysis(boolean transientAnalysis) {
		this.transientAnalysis = transientAnalysis;
	}

	public boolean isDistinctNewlyenabledConditions() {
		return distinctNewlyenabledConditions;
	}

	/**
	 * This accessor pair defines the property name "distinctNewlyenabledConditions" that the panel
	 * binds to.
	 */
	public void setDistinctNewlyenabledConditions(
			boolean distinctNewlyenabledConditions) {
		this.distinctNewlyenabledConditions = distinctNewlyenabledConditions;
	}

	public boolean isExcludeNullProb() {
		return excludeNullProb;
	}

	public void setExcludeNullProb(boolean excludeNullProb) {
		this.excludeNullProb = excludeNullProb;
	}

	public boolean isMarkRegenerations() {
		return markRegenerations;
	}

	public void setMarkRegenerations(boolean markRegenerations) {
		this.markRegenerations = markRegenerations;
	}

	public boolean isExtendedRegenerations() {
		return extendedRegenerations;
	}

	public void setExtendedRegenerations(boolean extendedRegenerations) {
		this.extendedRegenerations = extendedRegenerations;
	}

	public String getStopCondition() {
		return stopCondition;
	}

	public void setStopCondition(String stopCondition) {
		this.stopCondition = stopCondition;
	}

}
