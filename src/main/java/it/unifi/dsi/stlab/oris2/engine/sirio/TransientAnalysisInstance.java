/*
 * Runs a transient analysis of a Petri net as an engine instance, keeping one configuration object
 * per instance. The panel is bound to that configuration in getConfigurationComponent, and
 * applyConfiguration pushes panel edits into it before execute reads it. execute builds the
 * analysis from the net and default marking, solves it, and optionally turns the result into
 * rewards. The stored solution then feeds getResultComponent and getSolution.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;
import it.unifi.oris.sirio.math.OmegaBigDecimal;
import it.unifi.oris.sirio.models.stpn.TransientAnalysis;
import it.unifi.oris.sirio.models.stpn.TransientSolution;
import it.unifi.oris.sirio.models.stpn.policy.TruncationPolicy;
import it.unifi.oris.sirio.petrinet.Marking;
import it.unifi.oris.sirio.petrinet.MarkingCondition;

import java.awt.Component;

public class TransientAnalysisInstance extends AbstractEngineInstance {

	/**
	 * Shared by all instances, so each new configuration gets the next number in its default name:
	 * the first is "Transient analysis 1", the next "Transient analysis 2".
	 */
	private static int counter = 1;
	private TransientAnalysisConfigPanel panel;
	private TransientAnalysisConfiguration analysisConfiguration;
	private TransientSolution<?, ?> solution;

	public TransientAnalysisInstance(TransientAnalysisEngine ei,
			AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
		panel = new TransientAnalysisConfigPanel();
		analysisConfiguration = new TransientAnalysisConfiguration("Transient analysis "
				+ (counter++));
		solution = null;
	}

	@Override
	public Component getConfigurationComponent(
			final IValidationNotifier notifier) {
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
		// Each validation result from the panel's bindings is passed on to the caller's notifier.
		panel.getBindingManager().addValidationListener(
				new IValidationListener() {
					public void onValidation(ValidationEvent evt) {
						notifier.isConfigurationValid(evt.isValid());
					}
				});
		return panel.createAutovalidatedPanel();
	}

	@Override
	public void applyConfiguration() {
		panel.updateBeans();
	}

	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		
		// A null or blank stop condition means NONE; anything else is parsed.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if (analysisConfiguration.getStopCondition() != null && !analysisConfiguration.getStopCondition().trim().isEmpty())
			stopCondition = MarkingCondition.fromString(analysisConfiguration.getStopCondition());

		TransientAnalysis transientAnalysis = TransientAnalysis.compute(getPnDefinition().getPetriNet(), getPnDefinition().getDefaultMarking(), 
				new TruncationPolicy(analysisConfiguration.getAllowedError(),
						new OmegaBigDecimal(analysisConfiguration.getTimeLimit())),
						stopCondition,
						logger,
						monitor,
						analysisConfiguration.isVerbose());
		// Returning here leaves any earlier solution in place.
		if (transientAnalysis == null)
			return false;

		// Solved at the configured discretization step up to the time limit, with the same stop
		// condition as the analysis.
		TransientSolution<?, Marking> mySolution = transientAnalysis
				.solveDiscretizedBeingProbabilities(
						analysisConfiguration.getTimeLimit(),
						analysisConfiguration.getDiscretizationStep(),
						MarkingCondition.ANY,
						stopCondition,
						logger,
						monitor);
		if (mySolution == null) {
			// Cleared so getResultComponent returns null after a failed solve.
			solution = null;
			return false;
		}

		// A non-blank rewards expression is trimmed and applied, cumulatively if configured;
		// otherwise the raw marking probabilities are kept.
		if (analysisConfiguration.getRewards() != null
				&& !analysisConfiguration.getRewards().trim().isEmpty())
			solution = TransientSolution.computeRewards(
					analysisConfiguration.isCumulativeRewards(),
					mySolution, analysisConfiguration.getRewards().trim());
		else
			solution = mySolution;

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
}
