/*
 * Runs a regenerative transient analysis of a Petri net definition, using settings held in a bean
 * that the user edits through a bound panel. getConfigurationComponent binds that bean to the
 * panel and forwards each validation result to the notifier. applyConfiguration copies the panel's
 * fields back into the bean; execute reads only the bean, so edits count only once they are
 * applied. execute builds a stop condition, computes the analysis with one of two state kinds
 * chosen by the extended-regenerations flag, and solves it up to the time limit. It can then turn
 * the result into rewards, storing it in the field that getResultComponent and getSolution read.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;
import it.unifi.oris.sirio.math.OmegaBigDecimal;
import it.unifi.oris.sirio.models.stpn.DeterministicEnablingState;
import it.unifi.oris.sirio.models.stpn.DeterministicEnablingStateBuilder;
import it.unifi.oris.sirio.models.stpn.EnablingSyncsEvaluator;
import it.unifi.oris.sirio.models.stpn.NewlyEnablingEvaluator;
import it.unifi.oris.sirio.models.stpn.NewlyEnablingStateBuilder;
import it.unifi.oris.sirio.models.stpn.RegenerativeTransientAnalysis;
import it.unifi.oris.sirio.models.stpn.TransientSolution;
import it.unifi.oris.sirio.models.stpn.policy.TruncationPolicy;
import it.unifi.oris.sirio.petrinet.Marking;
import it.unifi.oris.sirio.petrinet.MarkingCondition;

import java.awt.Component;

public class RegenerativeTransientAnalysisInstance extends
		AbstractEngineInstance {

	/**
	 * Shared by all instances and incremented as each instance is constructed, so default names
	 * get increasing suffixes in creation order: 1, 2, 3 and so on.
	 */
	private static int counter = 1;

	private TransientAnalysisConfigPanel panel = new TransientAnalysisConfigPanel();

	private TransientAnalysisConfiguration analysisConfiguration = new TransientAnalysisConfiguration(
			"Regenerative transient analysis " + counter++);

	/**
	 * Written only by execute; stays null until a run produces a solution.
	 */
	private TransientSolution<?, ?> solution = null;

	public RegenerativeTransientAnalysisInstance(
			RegenerativeTransientAnalysisEngine engine,
			AbstractPNDefinition pn) {
		super(engine, pn);
	}

	@Override
	public Component getConfigurationComponent(final IValidationNotifier notifier) {

		// The panel works on the same bean object that execute reads, and updateComponents fills
		// the fields from the bean's current values.
		panel.addBean(analysisConfiguration);
		panel.updateComponents();

		// Every validation event is passed on, so the notifier's flag follows the panel's validity
		// as fields change.
		panel.getBindingManager().addValidationListener(
				new IValidationListener() {
					@Override
					public void onValidation(ValidationEvent evt) {
						notifier.isConfigurationValid(evt.isValid());
					}
				});

		return panel.createAutovalidatedPanel();

	}

	@Override
	public void applyConfiguration() {
		// Pushes the field values into analysisConfiguration; execute sees nothing typed after the
		// last call.
		panel.updateBeans();
	}

	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		// The adapters route the library's log output and progress reports through the controller.
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		
		// Null or blank stop-condition text means MarkingCondition.NONE; other text is parsed, and
		// anything the parse throws leaves execute through its throws clause.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if (analysisConfiguration.getStopCondition()!=null &&
				!analysisConfiguration.getStopCondition().trim().isEmpty())
			stopCondition = MarkingCondition.fromString(analysisConfiguration.getStopCondition());
		
		TransientSolution<?, Marking> mySolution;
		// With extended regenerations, states are DeterministicEnablingState values built from the
		// default marking; otherwise they are plain markings with newly-enabling evaluation. Both
		// branches share the same truncation policy, built from the allowed error and the time
		// limit, and the same stop condition.
		if (analysisConfiguration.isExtendedRegenerations()) {
			RegenerativeTransientAnalysis<DeterministicEnablingState> analysis = RegenerativeTransientAnalysis
					.compute(getPnDefinition().getPetriNet(),
							new DeterministicEnablingState(getPnDefinition()
									.getDefaultMarking(), getPnDefinition()
									.getPetriNet()),
							new DeterministicEnablingStateBuilder(
									getPnDefinition().getPetriNet(), true),
							new EnablingSyncsEvaluator(),
							new TruncationPolicy(
									analysisConfiguration.getAllowedError(),
									new OmegaBigDecimal(analysisConfiguration
											.getTimeLimit())), stopCondition, false, false,
							logger, monitor, analysisConfiguration.isVerbose());
			
			
			// A null analysis ends the run as a failure before any solving.
			if (analysis == null) {
				return false;
			}
			// Solves over the time limit in steps of the discretization step; with the defaults, 5
			// and 0.1, time advances 0.1 per sample up to 5.
			mySolution = analysis.solveDiscretizedMarkovRenewal(
					new OmegaBigDecimal(analysisConfiguration.getTimeLimit())
							.bigDecimalValue(), analysisConfiguration
							.getDiscretizationStep(), MarkingCondition.ANY,
					false, logger, monitor);

		} else {
			RegenerativeTransientAnalysis<Marking> analysis = RegenerativeTransientAnalysis
					.compute(getPnDefinition().getPetriNet(),
							getPnDefinition().getDefaultMarking(),
							new NewlyEnablingStateBuilder(getPnDefinition()
									.getPetriNet(), true),
							new NewlyEnablingEvaluator(),
							new TruncationPolicy(
									analysisConfiguration.getAllowedError(),
									new OmegaBigDecimal(analysisConfiguration
											.getTimeLimit())), stopCondition, false, false,
							logger, monitor, analysisConfiguration.isVerbose());

			if (analysis == null) {
				return false;
			}

			mySolution = analysis.solveDiscretizedMarkovRenewal(
					new OmegaBigDecimal(analysisConfiguration.getTimeLimit())
							.bigDecimalValue(), analysisConfiguration
							.getDiscretizationStep(), MarkingCondition.ANY,
					false, logger, monitor);
		}

		// Clearing the field here keeps getResultComponent from showing an earlier run's result
		// after this solve fails.
		if (mySolution == null) {
			solution = null;
			return false;
		}

		// Non-blank reward text is trimmed and passed with the cumulative flag, and the reward
		// solution is stored in place of the raw one.
		if (analysisConfiguration.getRewards() != null
				&& !analysisConfiguration.getRewards().trim().isEmpty())
			solution = TransientSolution.computeRewards(
					analysisConfiguration.isCumulativeRewards(), mySolution,
					analysisConfiguration.getRewards().trim());
		else
			solution = mySolution;

		return true;
	}

	@Override
	public Component getResultComponent() {
		// Returns null when no solution is stored.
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
		// The name comes from the bean, so an applied edit of the name field changes it.
		return analysisConfiguration.getName();
	}

	@Override
	public TransientSolution<?, ?> getSolution() {
		return solution;
	}

}
