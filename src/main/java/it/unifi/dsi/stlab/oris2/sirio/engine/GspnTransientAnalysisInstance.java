/*
 * Runs a transient analysis of a GSPN on the current Petri net definition and keeps the outcome
 * for display. A Swing panel edits a GspnTransientAnalysisConfiguration bean. execute reads only
 * that bean and builds the analyzer through buildAnalysis. It computes from the definition's
 * default marking, wraps the resulting state-probability array as a TransientSolution and, if a
 * reward expression is set, reduces it to reward values. The stored solution then backs
 * getResultComponent and getSolution.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.Map;

import org.oristool.models.gspn.GSPNTransient;
import org.oristool.models.stpn.TransientSolution;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.util.Pair;

public class GspnTransientAnalysisInstance extends AbstractEngineInstance {
	/**
	 * Shared formatter capped at six fraction digits by the static block below, so 0.1234567 would
	 * format as 0.123457.
	 */
	private static DecimalFormat df = new DecimalFormat();
	static {
		df.setMaximumFractionDigits(6);
	}

	/**
	 * Class-wide counter that gives each new instance a default name: the first gets "Markovian
	 * analysis 1" and the next "Markovian analysis 2". It is incremented during field
	 * initialization and never reset.
	 */
	private static int counter = 1;

	private GspnTransientAnalysisConfigPanel panel = new GspnTransientAnalysisConfigPanel();
	private GspnTransientAnalysisConfiguration analysisConfiguration = new GspnTransientAnalysisConfiguration(
			"Markovian analysis " + counter++);
	/**
	 * Null until execute succeeds, and set back to null when the computation returns nothing, so
	 * getResultComponent then returns null rather than an earlier result.
	 */
	private TransientSolution<?, ?> solution = null;

	public GspnTransientAnalysisInstance(GspnTransientAnalysisEngine ei, AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
		panel.setPNDefinition(pnDefinition);
	}

	/**
	 * Each call registers the bean and a new validation listener. The listener forwards every
	 * validity change both to this instance and to the caller's notifier.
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
		Pair<Map<Marking, Integer>, double[][]> result = GspnTransientAnalysisInstance.buildAnalysis(
				analysisConfiguration, logger, monitor).compute(getPnDefinition().getPetriNet(),
				getPnDefinition().getDefaultMarking());
		// A null result leaves no solution and reports failure to the runner.
		if (result == null) {
			solution = null;
			return false;
		}

		// The probability array comes with a marking-to-index map naming its columns and is tied
		// to time points spaced by the discretization step. The default marking is given as the
		// initial state.
		TransientSolution<Marking, Marking> mySolution = TransientSolution.fromArray(result.second(),
				analysisConfiguration.getDiscretizationStep().doubleValue(), result.first(),
				getPnDefinition().getDefaultMarking());
		// Rewards are applied only when the expression is non-blank. The trimmed text is passed,
		// together with the configuration's cumulative flag.
		if (analysisConfiguration.getRewards() != null && !analysisConfiguration.getRewards().trim().isEmpty()) {
			solution = TransientSolution.computeRewards(analysisConfiguration.isCumulativeRewards(), mySolution,
					analysisConfiguration.getRewards().trim());
		} else {
			solution = mySolution;
		}
		return true;
	}

	@Override
	public Component getResultComponent() {
		if (solution != null)
			return new ResultComponent(solution);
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
	public TransientSolution<?, ?> getSolution() {
		return solution;
	}

	/**
	 * Used by execute and callable with a null logger or monitor, in which case the matching
	 * builder call is skipped.
	 */
	public static GSPNTransient buildAnalysis(GspnTransientAnalysisConfiguration configuration,
			AnalysisLoggerAdapter logger, AnalysisMonitorAdapter monitor) {
		MarkingCondition stopCondition = MarkingCondition.NONE;
		// A null or blank stop condition means MarkingCondition.NONE. Otherwise the untrimmed text
		// is parsed.
		if (configuration.getStopCondition() != null && !configuration.getStopCondition().trim().isEmpty())
			stopCondition = MarkingCondition.fromString(configuration.getStopCondition());

		// Time points run from 0 up to the time limit in increments of the discretization step,
		// for example 0 to 10 in steps of 0.5. The truncation error is passed as the builder's
		// error setting.
		GSPNTransient.Builder builder = GSPNTransient.builder().stopOn(stopCondition)
				.timePoints(0.0, configuration.getTimeLimit().doubleValue(),
						configuration.getDiscretizationStep().doubleValue())
				.error(configuration.getTruncationError().doubleValue());
		if (logger != null)
			builder.logger(logger);
		if (monitor != null)
			builder.monitor(monitor);
		return builder.build();
	}

}
