/*
 * Mutable bean holding the settings of a nondeterministic analysis. The panel's bindings read and
 * write it through its accessors, and NondeterministicAnalysisInstance.buildAnalysis turns it into
 * analyzer options.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

public class NondeterministicAnalysisConfiguration {
	private String name;
	
	/**
	 * All three options start false, and the engine's applicability check builds its analyzer from
	 * these defaults.
	 */
	private boolean transientAnalysis = false;
	private boolean excludeNullProb = false;
	private boolean markRegenerations = false;
	/**
	 * Null by default; buildAnalysis treats null or blank text as no stop condition.
	 */
	private String stopCondition;

	public NondeterministicAnalysisConfiguration(String name) {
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

	public String getStopCondition() {
		return stopCondition;
	}

	public void setStopCondition(String stopCondition) {
		this.stopCondition = stopCondition;
	}
	
	
}
