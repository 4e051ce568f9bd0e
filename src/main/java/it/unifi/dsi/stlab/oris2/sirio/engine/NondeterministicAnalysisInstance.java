/*
 * Runs a timed analysis that builds a succession graph of state classes from the net's default
 * marking, then shows that graph in a viewer. The form panel edits a
 * NondeterministicAnalysisConfiguration, and execute reads only that bean through buildAnalysis.
 * execute stores the computed graph and reports how many state classes and successions it holds.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;

import java.awt.Component;

import org.oristool.analyzer.graph.SuccessionGraph;
import org.oristool.models.stpn.trees.SuccessionGraphViewer;
import org.oristool.models.tpn.TimedAnalysis;
import org.oristool.petrinet.MarkingCondition;

public class NondeterministicAnalysisInstance extends AbstractEngineInstance {

	/**
	 * Class-wide counter giving default names "Non-deterministic analysis 1", "Non-deterministic
	 * analysis 2" and so on. It is separate from the Markovian analysis counter.
	 */
	private static int counter = 1;

	private NondeterministicAnalysisConfigPanel panel = new NondeterministicAnalysisConfigPanel();
	private NondeterministicAnalysisConfiguration analysisConfiguration = new NondeterministicAnalysisConfiguration(
			"Non-deterministic analysis " + counter++);
	
	/**
	 * Null until execute runs; getResultComponent returns null while it stays null.
	 */
	private SuccessionGraph solution = null;

	public NondeterministicAnalysisInstance(NondeterministicAnalysisEngine ei, AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
		panel.setPNDefinition(pnDefinition);
	}

	/**
	 * Each call adds the bean and a new listener, and every validity change reaches both this
	 * instance and the caller's notifier.
	 */
	@Override
	public Component getConfigurationComponent(final IValidationNotifier notifier) {
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
		panel.getBindingManager().addValidationListener(new IValidationListener() {

			@Override
			public void onValidation(ValidationEvent evt) {
				setValidConfiguration(evt.isValid());
				notifier.isConfigurationValid(evt.isValid());
			}
		});
		return panel.createAutovalidatedPanel();
	}

	public void applyConfiguration() {
		panel.updateBeans();
	}

	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		TimedAnalysis analysis = buildAnalysis(analysisConfiguration, logger, monitor);
		// The graph is stored even when the run was interrupted, so a partial graph can still be
		// shown.
		solution = analysis.compute(getPnDefinition().getPetriNet(), getPnDefinition().getDefaultMarking());
		
		int classesCount = solution.getNodes().size();		
		int successionsCount = solution.getSuccessions().size();
		// The monitor decides the wording. For example, 12 classes and 20 successions give
		// "Completed after the evaluation of 12 state classes 20 successions", or the same counts
		// prefixed by "Interrupted" if a stop was requested. Either way execute returns true.
		if (monitor.interruptRequested())
			monitor.notifyMessage("Interrupted after the evaluation of " + classesCount + " state classes " + successionsCount + " successions");
		else
			monitor.notifyMessage("Completed after the evaluation of " + classesCount + " state classes " + successionsCount + " successions");
		
		return true;
	}

	@Override
	public Component getResultComponent() {
		if (solution != null)
			return new SuccessionGraphViewer(solution);
		else
			return null;
	}

	@Override
	public boolean isConfigurable() {
		return true;
	}

	@Override
	public String getName() {
		return analysisConfiguration.getName();
	}

	@Override
	public SuccessionGraph getSolution() {
		return solution;
	}

	/**
	 * Maps each flag onto the builder: transientAnalysis sets includeAge, excludeNullProb sets
	 * excludeZeroProb, and markRegenerations sets markRegenerations. A null or blank stop
	 * condition becomes MarkingCondition.NONE. A null logger or monitor is skipped, which lets the
	 * engine build an analyzer for its applicability check.
	 */
	public static TimedAnalysis buildAnalysis(NondeterministicAnalysisConfiguration configuration,
			AnalysisLoggerAdapter logger, AnalysisMonitorAdapter monitor) {
		
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if (configuration.getStopCondition() != null && !configuration.getStopCondition().trim().isEmpty())
			stopCondition = MarkingCondition.fromString(configuration.getStopCondition());

		TimedAnalysis.Builder builder = TimedAnalysis.builder().includeAge(configuration.isTransientAnalysis())
				.excludeZeroProb(configuration.isExcludeNullProb()).markRegenerations(configuration.isMarkRegenerations())
				.stopOn(stopCondition);
		if (logger != null)
			builder.logger(logger);
		if (monitor != null)
			builder.monitor(monitor);
		return builder.build();
	}
}
