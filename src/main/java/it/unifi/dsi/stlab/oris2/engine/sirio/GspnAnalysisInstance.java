package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;
import it.unifi.oris.sirio.models.gspn.GSPNOperator;
import it.unifi.oris.sirio.models.stpn.TransientSolution;
import it.unifi.oris.sirio.petrinet.Marking;
import it.unifi.oris.sirio.petrinet.MarkingCondition;

import java.awt.Component;

public class GspnAnalysisInstance extends AbstractEngineInstance {
	/**
	 * Shared by every instance, so default names are numbered 1, 2, 3... in creation order for the
	 * whole run.
	 */
	private static int counter = 1;

	private GspnAnalysisConfigPanel panel = new GspnAnalysisConfigPanel();
	/**
	 * The name is fixed when the field is initialized. For example, the third instance created
	 * starts as "GSPN analysis 3".
	 */
	private GspnAnalysisConfiguration analysisConfiguration = new GspnAnalysisConfiguration(
			"GSPN analysis " + (counter++));

	private TransientSolution<?, ?> solution = null;

	public GspnAnalysisInstance(GspnAnalysisEngine ei,
			AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
	}

	@Override
	public Component getConfigurationComponent(final IValidationNotifier notifier) {
		/* We bind the configuration bean to the GUI panel used to configure the engine. */
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
		
		/* We listen to its validation state to report about correctness of the configuration. */
		panel.getBindingManager().addValidationListener(new IValidationListener() {
			@Override
			public void onValidation(ValidationEvent evt) {
				notifier.isConfigurationValid(evt.isValid());
			}
		});
		
		/* We return the auto-validated GUI panel to configure the engine. */
		return panel.createAutovalidatedPanel();
	}

	@Override
	public void applyConfiguration() {
		/* We force the panel to update the bean with the new information. */
		panel.updateBeans();
	}

	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		/* We define the listeners for monitoring the execution */
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		
		// Null or whitespace-only text keeps NONE. Otherwise the untrimmed text is what gets
		// parsed.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		
		if (analysisConfiguration.getStopCondition() != null
				&& !analysisConfiguration.getStopCondition().trim().isEmpty()) {
			stopCondition = MarkingCondition.fromString(analysisConfiguration
					.getStopCondition());
		}
		
		GSPNOperator operator = new GSPNOperator(
				analysisConfiguration.getTimeLimit(),
				analysisConfiguration.getDiscretizationStep(),
				analysisConfiguration.getTruncationError(), 
				getPnDefinition().getPetriNet(),
				getPnDefinition().getDefaultMarking(),
				analysisConfiguration.isComputeSteadyState(),
				stopCondition,
				logger,
				monitor);
		
		// A null transient solution means there is no result. Clearing the field makes
		// getResultComponent return null rather than an earlier run's result.
		TransientSolution<?, Marking> mySolution = operator.getTransientS();
		
		if (mySolution == null) {
			solution = null;
			return false;
		}
		
		// The rewards text is trimmed before use. When it is null or blank, the raw transient
		// solution is kept and the cumulative flag has no effect.
		if (analysisConfiguration.getRewards() != null && !analysisConfiguration.getRewards().trim().isEmpty()) {
			solution = TransientSolution.computeRewards(analysisConfiguration.isCumulativeRewards(), 
					mySolution, analysisConfiguration.getRewards().trim());
		} else {
			solution = mySolution;
		}
		
		/* If the execution arrives here, it ends successfully. */
		return true;
	}

	@Override
	public Component getResultComponent() {
		if (solution != null) {
			return new ResultComponent(solution);
		} else {
			/* Nothing to visualize without a solution. */
			return null;
		}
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
