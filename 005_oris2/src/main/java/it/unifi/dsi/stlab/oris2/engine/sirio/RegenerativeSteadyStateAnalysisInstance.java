package it.unifi.dsi.stlab.oris2.engine.sirio;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;
import it.unifi.oris.sirio.analyzer.policy.FIFOPolicy;
import it.unifi.oris.sirio.models.stpn.DeterministicEnablingState;
import it.unifi.oris.sirio.models.stpn.DeterministicEnablingStateBuilder;
import it.unifi.oris.sirio.models.stpn.EnablingSyncsEvaluator;
import it.unifi.oris.sirio.models.stpn.NewlyEnablingEvaluator;
import it.unifi.oris.sirio.models.stpn.NewlyEnablingStateBuilder;
import it.unifi.oris.sirio.models.stpn.steadystate.RegenerativeSteadyStateAnalysis;
import it.unifi.oris.sirio.models.stpn.steadystate.SteadyStateInitialStateBuilder;
import it.unifi.oris.sirio.models.stpn.steadystate.SteadyStatePostProcessor;
import it.unifi.oris.sirio.models.stpn.steadystate.SteadyStateSolution;
import it.unifi.oris.sirio.petrinet.Marking;
import it.unifi.oris.sirio.petrinet.MarkingCondition;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.SortedMap;
import java.util.TreeMap;

public class RegenerativeSteadyStateAnalysisInstance extends AbstractEngineInstance {
	/**
	 * Shared across instances and not synchronized; it only numbers default analysis names, for
	 * example the third instance is named "...analysis 3".
	 */
	private static int counter = 1;
	
	private RegenerativeSteadyStateAnalysisConfigPanel panel = new RegenerativeSteadyStateAnalysisConfigPanel();
	
	private RegenerativeSteadyStateAnalysisConfiguration analysisConfiguration = new RegenerativeSteadyStateAnalysisConfiguration("Regenerative steady state analysis "+(counter++));
	
	private SteadyStateSolution<?> solution;
	
	public RegenerativeSteadyStateAnalysisInstance(IEngine engine, PNDefinition pnDefinition) {
		super(engine, pnDefinition);
	}
	
	@Override
	public boolean isConfigurable() {
		return true;
	}
	
	@Override
	public Component getConfigurationComponent(final IValidationNotifier notifier) {
		// Binds the same configuration bean each time the component is requested.
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
			
		panel.getBindingManager().addValidationListener(new IValidationListener() {
			
			
			
			@Override
			public void onValidation(ValidationEvent evt) {
				notifier.isConfigurationValid(evt.isValid());
			}
		});
		
		return panel.createAutovalidatedPanel();
	}

	@Override
	public void applyConfiguration() {
		// Copies field values into the configuration bean; execute reads only the bean, so this
		// must run first.
		panel.updateBeans();
	}
	
	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		
		// Any null or blank text keeps the default of no stop condition.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		
		if (analysisConfiguration.getStopCondition() != null && !analysisConfiguration.getStopCondition().trim().isEmpty()) 
			stopCondition = MarkingCondition.fromString(analysisConfiguration.getStopCondition());
		
		SteadyStateSolution<Marking> mySolution;
		
		// Extended regenerations track deterministic enabling state, so regeneration points can be
		// found where deterministic timers are enabled; otherwise states are plain markings.
		if (analysisConfiguration.isExtendedRegenerations()) {
			SteadyStateInitialStateBuilder<DeterministicEnablingState> sb = new SteadyStateInitialStateBuilder<>(new DeterministicEnablingStateBuilder(getPnDefinition().getPetriNet(), false));

			RegenerativeSteadyStateAnalysis<DeterministicEnablingState> analysis = RegenerativeSteadyStateAnalysis.compute(getPnDefinition().getPetriNet(), new DeterministicEnablingState(getPnDefinition().getDefaultMarking(), getPnDefinition().getPetriNet()), sb, new SteadyStatePostProcessor(new EnablingSyncsEvaluator()), new FIFOPolicy(), 
					stopCondition, false, false, logger, monitor, analysisConfiguration.isVerbose());
			// A null analysis means the run produced no result, reported as failure with the
			// previous solution left in place.
			if (analysis == null) {
				return false;
			} else {
				mySolution = analysis.getSteadyState();
			}
		
		} else {
			SteadyStateInitialStateBuilder<Marking> sb = new SteadyStateInitialStateBuilder<>(new NewlyEnablingStateBuilder(getPnDefinition().getPetriNet(), false));

			RegenerativeSteadyStateAnalysis<Marking> analysis = RegenerativeSteadyStateAnalysis.compute(getPnDefinition().getPetriNet(), getPnDefinition().getDefaultMarking(), sb, new SteadyStatePostProcessor(new NewlyEnablingEvaluator()), new FIFOPolicy(), 
					stopCondition, false, false, logger, monitor, analysisConfiguration.isVerbose());
			if (analysis == null) {
				return false;
			} else {
				mySolution = analysis.getSteadyState();
			}
		}
		
		if (analysisConfiguration.getRewards() != null && !analysisConfiguration.getRewards().trim().isEmpty()) {
			// With reward expressions the stored solution maps rewards, not markings, to values.
			solution = SteadyStateSolution.computeRewards(mySolution, analysisConfiguration.getRewards().trim());
		} else {
			solution = mySolution;
		}
		
			
		return true;
	}
	
	@Override
	public Component getResultComponent() {
		if (solution == null)
			return null;

		// Keys are sorted by their string form so results show in a stable order.
		SortedMap<String, BigDecimal> sortedMap = new TreeMap<>();
		for (Object result : solution.getSteadyState().keySet()) 
			sortedMap.put(result.toString(), solution.getSteadyState().get(result));
				
		return new ResultStringComponent("Marking", "Steady state probability", sortedMap);
	}

	@Override
	public Object getSolution() {
		return null;
	}
}
