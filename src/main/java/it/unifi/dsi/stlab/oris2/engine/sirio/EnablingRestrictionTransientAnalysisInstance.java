/*
 * Runs one enabling restriction transient analysis on a Petri net and keeps its result. Each
 * instance owns a config panel and a configuration bean: getConfigurationComponent loads the bean
 * into the panel, applyConfiguration copies edits back, and execute reads only the bean, so edits
 * count only after applyConfiguration. execute stores the solution, optionally turned into
 * rewards, which getResultComponent and getSolution then expose.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;
import it.unifi.oris.sirio.models.gspn.RateExpressionFeature;
import it.unifi.oris.sirio.models.stpn.StochasticTransitionFeature;
import it.unifi.oris.sirio.models.stpn.TransientSolution;
import it.unifi.oris.sirio.models.stpn.onegen.EnablingRestrictionTransientAnalysis;
import it.unifi.oris.sirio.petrinet.Marking;
import it.unifi.oris.sirio.petrinet.MarkingCondition;
import it.unifi.oris.sirio.petrinet.Transition;

import java.awt.Component;
import java.math.BigDecimal;

public class EnablingRestrictionTransientAnalysisInstance extends AbstractEngineInstance {

	/**
	 * Shared by all instances and post-incremented at each creation, so default names run 1, 2, 3
	 * and so on for the life of the program.
	 */
	private static int counter = 1;

	private EnablingRestrictionTransientAnalysisConfigPanel panel = new EnablingRestrictionTransientAnalysisConfigPanel();
	private EnablingRestrictionTransientAnalysisConfiguration analysisConfiguration = new EnablingRestrictionTransientAnalysisConfiguration(
			"Enabling restriction transient analysis " + counter++);

	private TransientSolution<?, ?> solution = null;

	public EnablingRestrictionTransientAnalysisInstance(EnablingRestrictionTransientAnalysisEngine engine,
			PNDefinition pnDefinition) {
		super(engine, pnDefinition);
	}

	/**
	 * Loads the bean into the widgets, then registers a listener that passes each validation
	 * result on as the configuration's validity.
	 */
	public Component getConfigurationComponent(final IValidationNotifier notifier) {
		panel.addBean(analysisConfiguration);
		panel.updateComponents();

		panel.getBindingManager().addValidationListener(new IValidationListener() {

			public void onValidation(ValidationEvent evt) {
				notifier.isConfigurationValid(evt.isValid());
			}
		});

		return panel.createAutovalidatedPanel();
	}

	public void applyConfiguration() {
		panel.updateBeans();
	}

	/**
	 * toPlainString keeps the rate expression out of scientific notation: a rate of 1E+1 becomes
	 * "10", not "1E+1".
	 */
	public static void addExpTransition(Transition t, BigDecimal rate) {
		t.addFeature(StochasticTransitionFeature.newExponentialInstance(rate));
		t.addFeature(new RateExpressionFeature(rate.toPlainString()));
	}

	public boolean execute(IRunnerController controller) throws Exception {

		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);

		// A null or blank stop condition means none; the blank test trims, but the untrimmed text
		// is what gets parsed.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if (analysisConfiguration.getStopCondition() != null
				&& !analysisConfiguration.getStopCondition().trim().isEmpty()) {
			stopCondition = MarkingCondition.fromString(analysisConfiguration.getStopCondition());
		}

		EnablingRestrictionTransientAnalysis transientAnalysis =
				new EnablingRestrictionTransientAnalysis(
						getPnDefinition().getPetriNet(),
						getPnDefinition().getDefaultMarking(),
						stopCondition,
						logger,
						monitor,
						analysisConfiguration.isVerbose());

		TransientSolution<?, Marking> mySolution = transientAnalysis.computeSolution(
				analysisConfiguration.getAllowedError(),
				analysisConfiguration.getDiscretizationStep(),
				analysisConfiguration.getTimeLimit());

		// Clearing the previous solution makes getResultComponent return null after a failed run.
		if (mySolution == null) {
			solution = null;
			return false;
		}

		// compute the rewards
		if (analysisConfiguration.getRewards() != null && !analysisConfiguration.getRewards().trim().isEmpty()) {
			// Reward expressions replace the marking solution with a reward solution;
			// cumulativeRewards picks the cumulative mode.
			solution = TransientSolution.computeRewards(analysisConfiguration.isCumulativeRewards(), mySolution,
					analysisConfiguration.getRewards().trim());
		} else {
			solution = mySolution;
		}

		return true;
	}

	public Component getResultComponent() {
		if (solution != null)
			return new ResultComponent(solution);

		return null;
	}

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

}
