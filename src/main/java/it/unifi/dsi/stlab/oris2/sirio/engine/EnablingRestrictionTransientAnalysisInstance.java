/*
 * Runs one enabling-restriction transient analysis on a Petri net definition. The configuration
 * bean is edited through the panel from getConfigurationComponent and copied back by
 * applyConfiguration. execute then reads it, builds a OneGenTransient with buildAnalysis, solves
 * from the definition's default marking and optionally derives rewards. The stored solution feeds
 * getSolution and getResultComponent, and it stays null until a run succeeds.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;

import java.awt.Component;

import org.oristool.models.stpn.TransientSolution;
import org.oristool.models.stpn.onegen.OneGenTransient;
import org.oristool.models.stpn.trees.DeterministicEnablingState;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;

public class EnablingRestrictionTransientAnalysisInstance extends AbstractEngineInstance {
	
	/**
	 * Shared by all instances and incremented on each construction, so default names end in 1, 2,
	 * 3 and so on.
	 */
	private static int counter = 1;
	
	private EnablingRestrictionTransientAnalysisConfigPanel panel;
	private EnablingRestrictionTransientAnalysisConfiguration analysisConfiguration;
	private TransientSolution<?,?> solution;

	public EnablingRestrictionTransientAnalysisInstance(EnablingRestrictionTransientAnalysisEngine ei, AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
		this.panel = new EnablingRestrictionTransientAnalysisConfigPanel();
		this.analysisConfiguration = new EnablingRestrictionTransientAnalysisConfiguration("Enabling restriction transient analysis " + counter++);
		this.solution = null;
		// Lets the panel's validators check expressions against this definition's place and
		// transition names.
		panel.setPNDefinition(pnDefinition);
	}

	@Override
	public Component getConfigurationComponent(IValidationNotifier notifier) {
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
		
		// Copies each validation result into the inherited validity flag and passes it on to the
		// notifier.
		panel.getBindingManager().addValidationListener(new IValidationListener() {
			@Override
			public void onValidation(ValidationEvent evt) {
				setValidConfiguration(evt.isValid());
				notifier.isConfigurationValid(evt.isValid());
			}
		});
		
		return panel.createAutovalidatedPanel();
	}

	/**
	 * Copies the form's values into the configuration bean. execute does not see edits typed in
	 * the panel until this runs.
	 */
	@Override
	public void applyConfiguration() {
		panel.updateBeans();
	}

	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		OneGenTransient analysis = buildAnalysis(analysisConfiguration, logger, monitor);
		
		TransientSolution<DeterministicEnablingState,Marking> mySolution = analysis.compute(getPnDefinition().getPetriNet(), getPnDefinition().getDefaultMarking());
		
		// A null result clears any earlier solution and reports failure. A blank reward expression
		// keeps the raw solution; otherwise the trimmed expression is evaluated over it,
		// cumulatively when the bean's flag is set.
		if (mySolution==null) {
			this.solution = null;
			return false;
		} else if (analysisConfiguration.getRewards()==null || analysisConfiguration.getRewards().trim().isEmpty()) {
			this.solution = mySolution;
		} else {
			this.solution = TransientSolution.computeRewards(analysisConfiguration.isCumulativeRewards(), mySolution, analysisConfiguration.getRewards().trim());
		}
		
		return true;
	}
	
	@Override
	public Component getResultComponent() {
		if (this.solution != null) {
			return new ResultComponent(this.solution);
		} else {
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
	public TransientSolution<?,?> getSolution() {
		return solution;
	}
	
	/**
	 * Also called by the engine's canAnalyze with a null logger and monitor, which are then left
	 * off the builder. A stop condition that is null or only whitespace becomes
	 * MarkingCondition.NONE; any other text is parsed as given.
	 */
	public static OneGenTransient buildAnalysis(
			EnablingRestrictionTransientAnalysisConfiguration configuration,
			AnalysisLoggerAdapter logger,
			AnalysisMonitorAdapter monitor
	) {
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if (configuration.getStopCondition()!=null && !configuration.getStopCondition().trim().isEmpty()) {
			stopCondition = MarkingCondition.fromString(configuration.getStopCondition());
		}
		
		OneGenTransient.Builder builder = OneGenTransient.builder()
				.timeBound(configuration.getTimeLimit())
				.timeStep(configuration.getDiscretizationStep())
				.error(configuration.getAllowedError())
				.stopOn(stopCondition);
		
		if (logger != null) builder.logger(logger);
		if (monitor != null) builder.monitor(monitor);
		
		return builder.build();
	}
	

}
