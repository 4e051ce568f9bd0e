/*
 * Plain bean holding the name, rewards expression and stop-condition text of a steady-state run;
 * rewards and stop condition stay null until set, and the instance treats null like blank text.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

public class GspnSteadyStateAnalysisConfiguration {
	private String name;
	private String rewards;
	private String stopCondition;
	
	public GspnSteadyStateAnalysisConfiguration(String name) {
		this.name = name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setRewards(String rewards) {
		this.rewards = rewards;
	}

	public void setStopCondition(String stopCondition) {
		this.stopCondition = stopCondition;
	}

	public String getName() {
		return name;
	}

	public String getStopCondition() {
		return stopCondition;
	}

	public String getRewards() {
		return rewards;
	}
	
}
