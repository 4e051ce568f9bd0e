/*
 * Runs a forward transient analysis of the net's default marking and keeps the result for display.
 * The panel edits analysisConfiguration, and applyConfiguration copies the form into it. execute
 * then builds the analysis from that bean through buildAnalysis, the same builder the engine calls
 * with null logger and monitor to check a net. The solution stays null until execute returns, and
 * afterwards holds either marking probabilities or reward values.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;

import java.awt.Component;

import org.oristool.models.stpn.TransientSolution;
import org.oristool.models.stpn.trans.TreeTransient;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;

/**
 * Instance of a forward transient analysis.
 */
public class TransientAnalysisInstance extends AbstractEngineInstance {
	
	/**
	 * Shared by all instances so default names number up: "Transient analysis 1", "Transient
	 * analysis 2" and so on.
	 */
	private static int counter = 1;
	
	private TransientAnalysisConfigPanel panel = new TransientAnalysisConfigPanel();
	private TransientAnalysisConfiguration analysisConfiguration
		= new TransientAnalysisConfiguration("Transient analysis " + counter++);
	private TransientSolution<?, ?> solution = null;

	public TransientAnalysisInstance(TransientAnalysisEngine ei, AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
		// Gives the panel's validators the net to check rewards and stop conditions against;
		// without it they accept any text.
		panel.setPNDefinition(pnDefinition);
	}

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

	@Override
	public void applyConfiguration() {
		panel.updateBeans();
	}

	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		
		TreeTransient analysis = buildAnalysis(analysisConfiguration, logger, monitor);
		TransientSolution<Marking, Marking> mySolution = analysis.compute(
			getPnDefinition().getPetriNet(),
			getPnDefinition().getDefaultMarking()
		);
		
		// With no rewards the per-marking probabilities are kept as computed; otherwise they are
		// folded into reward columns, which is why solution is typed with wildcards.
		if (analysisConfiguration.getRewards() == null ||
				analysisConfiguration.getRewards().trim().isEmpty()) {
			solution = mySolution;
		} else {
			solution = TransientSolution.computeRewards(
				analysisConfiguration.isCumulativeRewards(),
				mySolution,
				analysisConfiguration.getRewards().trim()
			);
		}
		
		return true;
	}

	@Override
	public Component getResultComponent() {
		if (solution != null) {
			return new ResultComponent(solution);
		}
		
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

	public static TreeTransient buildAnalysis(TransientAnalysisConfiguration configuration, AnalysisLoggerAdapter logger, AnalysisMonitorAdapter monitor) {
		// A null or blank stop condition means NONE; a non-blank one is parsed as written, without
		// trimming.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if(configuration.getStopCondition() != null && !configuration.getStopCondition().trim().isEmpty()){
		    stopCondition = MarkingCondition.fromString(configuration.getStopCondition());
		}
		// The time limit serves twice: it bounds the greedy policy together with the allowed
		// error, and it is the time bound of the solution, whose points lie discretizationStep
		// apart.
		TreeTransient.Builder builder = TreeTransient.builder()
				.greedyPolicy(
						configuration.getTimeLimit(),
						configuration.getAllowedError()
				)
                .stopOn(stopCondition)
				.timeStep(configuration.getDiscretizationStep())
				.timeBound(configuration.getTimeLimit());
				
		// Logger and monitor are optional, so the engine's compatibility check can build an
		// analysis without a running controller.
		if (logger != null) {
			builder = builder.logger(logger);
		}
		
		if (monitor != null) {
			builder = builder.monitor(monitor);
		}
		
		return builder.build();
	}


}
