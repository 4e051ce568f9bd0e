// Stand-in for the analysis library: internal base of the analyses' builders.
package org.oristool.models.stpn;

import org.oristool.analyzer.log.AnalysisLogger;
import org.oristool.analyzer.log.AnalysisMonitor;
import org.oristool.petrinet.MarkingCondition;

/** The options every analysis takes: a stop condition and an optional logger and monitor. */
public abstract class AnalysisBuilder<B extends AnalysisBuilder<B>> {

	private MarkingCondition stop = MarkingCondition.NONE;
	private AnalysisLogger logger;
	private AnalysisMonitor monitor;

	@SuppressWarnings("unchecked")
	protected B self() {
		return (B) this;
	}

	/** Markings that satisfy the condition are not left: they are absorbing. */
	public B stopOn(MarkingCondition stop) {
		this.stop = stop;
		return self();
	}

	public B logger(AnalysisLogger logger) {
		this.logger = logger;
		return self();
	}

	public B monitor(AnalysisMonitor monitor) {
		this.monitor = monitor;
		return self();
	}

	public MarkingCondition stopCondition() {
		return stop;
	}

	public void log(String message) {
		if (logger != null)
			logger.log(message);
	}

	public boolean interrupted() {
		return monitor != null && monitor.interruptRequested();
	}
}
