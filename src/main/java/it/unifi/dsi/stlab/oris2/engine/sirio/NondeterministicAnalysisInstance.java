/*
 * Configures and runs a state-class enumeration of a Petri net from its default marking, using the
 * sirio Analyzer, and keeps the resulting SuccessionGraph for display. The expected call order is
 * getConfigurationComponent, then applyConfiguration to copy panel edits into the bean, then
 * execute to read that bean and build the graph, and finally getResultComponent or getSolution.
 */
package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;
import it.unifi.oris.sirio.analyzer.Analyzer;
import it.unifi.oris.sirio.analyzer.graph.SuccessionGraph;
import it.unifi.oris.sirio.analyzer.graph.SuccessionGraphViewer;
import it.unifi.oris.sirio.analyzer.policy.FIFOPolicy;
import it.unifi.oris.sirio.analyzer.stop.MonitorStopCriterion;
import it.unifi.oris.sirio.models.tpn.TimedComponentsFactory;
import it.unifi.oris.sirio.petrinet.MarkingCondition;
import it.unifi.oris.sirio.petrinet.PetriNet;
import it.unifi.oris.sirio.petrinet.Transition;

import java.awt.Component;

public class NondeterministicAnalysisInstance extends AbstractEngineInstance {
	/**
	 * Shared by all instances and advanced at each construction, giving default names such as
	 * "Non-deterministic analysis 1" and then "Non-deterministic analysis 2".
	 */
	private static int counter = 1;
	private NondeterministicAnalysisConfigPanel panel = new NondeterministicAnalysisConfigPanel();
	private NondeterministicAnalysisConfiguration analysisConfiguration = new NondeterministicAnalysisConfiguration("Non-deterministic analysis " + (counter++));

	/**
	 * Stays null until execute finishes analyze. Until then getResultComponent returns null.
	 */
	private SuccessionGraph solution = null;

	public NondeterministicAnalysisInstance(NondeterministicAnalysisEngine ei,
			AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
	}

	/**
	 * Loads the bean's current values into the panel, then forwards the validity of each
	 * validation event to the notifier.
	 */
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

	/**
	 * Must run before execute, or execute reads the bean's earlier values.
	 */
	@Override
	public void applyConfiguration() {
		/* We force the panel to update the bean with the new information. */
		panel.updateBeans();
	}

	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		/* We define the listener for monitoring the execution */
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		
		// A null or whitespace-only string such as "   " keeps NONE. Otherwise the untrimmed text
		// is parsed.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		
		if (analysisConfiguration.getStopCondition() != null
				&& !analysisConfiguration.getStopCondition().trim().isEmpty()) {
			stopCondition = MarkingCondition.fromString(analysisConfiguration
					.getStopCondition());
		}
		
		// The argument order follows the factory constructor: the five bean flags in the order
		// declared in NondeterministicAnalysisConfiguration, then a FIFO policy, the stop
		// condition and the monitor that observes the run.
		TimedComponentsFactory f = new TimedComponentsFactory(analysisConfiguration.isTransientAnalysis(), 
				analysisConfiguration.isDistinctNewlyenabledConditions(), 
				analysisConfiguration.isExcludeNullProb(), 
				analysisConfiguration.isMarkRegenerations(), 
				analysisConfiguration.isExtendedRegenerations(), 
				new FIFOPolicy(), stopCondition, monitor);
		
		// The initial state is built by the same factory from the net and its default marking, so
		// it carries the chosen options.
		Analyzer<PetriNet, Transition> analyzer = new Analyzer<PetriNet, Transition>(
				f, 
				getPnDefinition().getPetriNet(),
				f.buildInitialState(getPnDefinition().getPetriNet(), getPnDefinition().getDefaultMarking()));
		solution = analyzer.analyze();
		// The cast holds only when the factory's global stop criterion is a MonitorStopCriterion.
		// Any other type throws ClassCastException here.
		MonitorStopCriterion s = (MonitorStopCriterion) f.getGlobalStopCriterion();
		// Both branches report the count of enumerated classes next to the graph's node and
		// succession counts. They differ only in whether the run was interrupted. In both cases
		// the partial or complete graph is kept, and execute returns true.
		if (s.interruptedExecution()) {
			monitor.notifyMessage("Interrupted after the enumeration of " + s.enumeratedClasses() 
					+ " state classes (" + solution.getNodes().size() + " classes, " 
					+ solution.getSuccessions().size() + " successions)");
		} else {
			monitor.notifyMessage("Completed after the enumeration of " + s.enumeratedClasses() 
					+ " state classes (" + solution.getNodes().size() + " classes, " 
					+ solution.getSuccessions().size() + " successions)");
		}
		
		/* If the execution arrives here, it ends successfully. */
		return true;
	}

	@Override
	public Component getResultComponent() {
		if (solution != null) {
			// Wraps the stored graph in a viewer component, so each call builds a new viewer.
			return new SuccessionGraphViewer(solution);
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
		// The name comes from the bean, so an edited name appears only after applyConfiguration.
		return analysisConfiguration.getName();
	}

	@Override
	public SuccessionGraph getSolution() {
		return solution;
	}

}
