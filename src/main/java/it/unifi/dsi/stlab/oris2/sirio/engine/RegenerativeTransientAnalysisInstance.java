/*
 * Runs a regenerative transient analysis on the Petri net held by its net definition and exposes
 * it through the engine-instance interface. A config panel edits a TransientAnalysisConfiguration
 * bean, and execute builds the analysis from that bean and runs it from the net's default marking.
 * It can then turn the result into reward values and stores the solution, which a ResultComponent
 * displays. Calls are expected in order: getConfigurationComponent binds the bean,
 * applyConfiguration copies edits into it, and execute reads it; getResultComponent returns null
 * until execute has finished.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;

import java.awt.Component;

import org.oristool.models.stpn.TransientSolution;
import org.oristool.models.stpn.trans.RegTransient;
import org.oristool.models.stpn.trees.DeterministicEnablingState;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;

public class RegenerativeTransientAnalysisInstance extends AbstractEngineInstance {

	/**
	 * Shared by every instance; each new instance reads the current value for its default name and
	 * then increments it, so the first is named "Regenerative transient analysis 1" and the second
	 * "... 2".
	 */
	private static int counter = 1;

	private TransientAnalysisConfigPanel panel = new TransientAnalysisConfigPanel();
	private TransientAnalysisConfiguration analysisConfiguration = new TransientAnalysisConfiguration("Regenerative transient analysis " + counter++);
	/**
	 * Null until execute completes; afterwards holds either the raw transient solution or the
	 * reward values derived from it.
	 */
	private TransientSolution<?, ?> solution = null;
	
	public RegenerativeTransientAnalysisInstance(RegenerativeTransientAnalysisEngine ei, AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
		panel.setPNDefinition(pnDefinition);
	}

	@Override
	public Component getConfigurationComponent(IValidationNotifier notifier) {
		// Binds the configuration bean to the panel fields and loads its current values into them
		// before the panel is built.
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
		panel.getBindingManager().addValidationListener(new IValidationListener() {
			
			@Override
			public void onValidation(ValidationEvent evt) {
				// Each validation event records validity on this instance and also forwards it to
				// the notifier, so the caller learns whether the configuration can be run.
				setValidConfiguration(evt.isValid());
				notifier.isConfigurationValid(evt.isValid());
			}
		});
		return panel.createAutovalidatedPanel();
	}

	@Override
	public void applyConfiguration() {
		// Copies field values back into the bean; execute reads only the bean, so edits not
		// applied here are not used.
		panel.updateBeans();
	}


	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		
		// The logger and monitor adapters both forward to the runner controller, so analysis
		// output and progress reach the caller.
		RegTransient analysis = buildAnalysis(analysisConfiguration, logger, monitor);
		TransientSolution<DeterministicEnablingState, Marking> mySolution = analysis.compute(getPnDefinition().getPetriNet(), getPnDefinition().getDefaultMarking());
		// A null or blank rewards string keeps the raw solution; otherwise the trimmed expression
		// is evaluated over it, cumulatively or instantaneously according to the checkbox.
		if(analysisConfiguration.getRewards() != null && !analysisConfiguration.getRewards().trim().isEmpty()) {
			solution = TransientSolution.computeRewards(analysisConfiguration.isCumulativeRewards(), mySolution, analysisConfiguration.getRewards().trim());
		} else
			solution = mySolution;
		return true;
	}

	@Override
	public Component getResultComponent() {
		if(solution != null)
			return new ResultComponent(solution);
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
	 * A null or blank stop condition becomes MarkingCondition.NONE. The time limit serves both as
	 * the greedy policy's bound, paired with the allowed error, and as the time bound, and the
	 * discretization step sets the sampling step. A null logger or monitor is simply not attached.
	 */
	public static RegTransient buildAnalysis(TransientAnalysisConfiguration configuration, AnalysisLoggerAdapter logger, AnalysisMonitorAdapter monitor) {
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if(configuration.getStopCondition() != null && !configuration.getStopCondition().trim().isEmpty()) {
			stopCondition = MarkingCondition.fromString(configuration.getStopCondition());
		}
		
		RegTransient.Builder builder = RegTransient.builder()
				.greedyPolicy(configuration.getTimeLimit(), configuration.getAllowedError())
				.stopOn(stopCondition)
				.timeBound(configuration.getTimeLimit())
				.timeStep(configuration.getDiscretizationStep());

		if(logger != null)
			builder.logger(logger);
		if(monitor != null)
			builder.monitor(monitor); 
		
		return builder.build();
	}
}
