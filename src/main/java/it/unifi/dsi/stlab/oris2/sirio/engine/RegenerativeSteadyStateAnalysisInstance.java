/*
 * Ties one steady-state run to a net through its own configuration bean and panel.
 * getConfigurationComponent binds the bean into the panel and forwards each validation result to
 * the notifier. applyConfiguration copies panel values back into the bean, and execute reads them
 * from there. execute stores the solution, with rewards applied when given, in a field that
 * getResultComponent and getSolution read afterwards. The expected order is: configure, apply,
 * execute, then read results.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.oristool.models.ValidationMessageCollector;
import org.oristool.models.gspn.GSPNSteadyState;
import org.oristool.models.stpn.SteadyStateSolution;
import org.oristool.models.stpn.TransientSolution;
import org.oristool.models.stpn.trans.RegTransient;
import org.oristool.models.stpn.trees.DeterministicEnablingState;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.petrinet.PetriNet;

/**
 * Nets of EXP and IMM transitions are solved exactly as GSPNs. Any other net is solved by its
 * long-run average: the regenerative transient solution averaged over [T/2, T], with T growing
 * fourfold until two successive averages agree.
 */
public class RegenerativeSteadyStateAnalysisInstance extends AbstractEngineInstance {
	
	/**
	 * Allowed error of each transient solution, and the largest change between two successive
	 * averages that ends the growth of T.
	 */
	private static final BigDecimal ERROR = new BigDecimal("0.02");
	/**
	 * Absolute per-marking tolerance. For example, 0.305 then 0.312 differ by 0.007, which is
	 * within it.
	 */
	private static final double TOLERANCE = 0.01;
	/**
	 * Samples per transient run. Each run uses a time step of T/100, so T = 4 gives a step of
	 * 0.04.
	 */
	private static final int STEPS = 100;
	/**
	 * Caps T at 4^7 = 16384, since the loop tries 1, 4, 16, and so on for up to eight rounds.
	 */
	private static final int MAX_ROUNDS = 8;
	/**
	 * Static, so it is shared by all instances. It gives each new default name the next number:
	 * "... 1", "... 2", and so on.
	 */
	private static int counter = 1;
	
	private RegenerativeSteadyStateAnalysisConfigPanel panel = new RegenerativeSteadyStateAnalysisConfigPanel();
	
	/**
	 * This bean is what the panel edits and what execute reads.
	 */
	private RegenerativeSteadyStateAnalysisConfiguration analysisConfiguration = new RegenerativeSteadyStateAnalysisConfiguration("Regenerative steady state analysis "+(counter++));
	
	private SteadyStateSolution<?> solution;
	
	/**
	 * Gives the panel the net so its validators can check names against it.
	 */
	public RegenerativeSteadyStateAnalysisInstance(IEngine engine, PNDefinition pnDefinition) {
		super(engine, pnDefinition);
		panel.setPNDefinition(pnDefinition);
	}
	
	@Override
	public boolean isConfigurable() {
		return true;
	}
	
	@Override
	public Component getConfigurationComponent(final IValidationNotifier notifier) {
		// Binds the bean so the panel shows its current values before any listener is attached.
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
			
		panel.getBindingManager().addValidationListener(new IValidationListener() {
			
			
			
			@Override
			public void onValidation(ValidationEvent evt) {
				// Records validity here and also passes it on to the caller's notifier.
				setValidConfiguration(evt.isValid());
				notifier.isConfigurationValid(evt.isValid());
			}
		});
		
		return panel.createAutovalidatedPanel();
	}

	@Override
	public void applyConfiguration() {
		// Copies what the user typed into the bean. Without this call, execute sees the old
		// values.
		panel.updateBeans();
	}
	
	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		
		// A null or blank stop condition means no stopping.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		
		if (analysisConfiguration.getStopCondition() != null && !analysisConfiguration.getStopCondition().trim().isEmpty()) 
			stopCondition = MarkingCondition.fromString(analysisConfiguration.getStopCondition());
		
		PetriNet net = getPnDefinition().getPetriNet();
		Marking initial = getPnDefinition().getDefaultMarking();
		GSPNSteadyState gspn = GSPNSteadyState.builder().stopOn(stopCondition).logger(logger).monitor(monitor).build();
		Map<Marking, BigDecimal> dist = new HashMap<>();
		// The collected messages are discarded; only the yes or no answer picks the exact GSPN
		// path or the averaging loop.
		if (gspn.canAnalyze(net, new ValidationMessageCollector())) {
			// The GSPN result gives a double per marking, which is widened to BigDecimal.
			gspn.compute(net, initial).forEach((m, p) -> dist.put(m, new BigDecimal(p)));
		} else {
			Map<Marking, Double> previous = null;
			BigDecimal timeBound = BigDecimal.ONE;
			// Each round doubles as a check for interruption. If all eight rounds pass without
			// converging, the last average is still used.
			for (int round = 0; round < MAX_ROUNDS && !monitor.interruptRequested(); round++) {
				logger.log("Long-run average over [" + timeBound.divide(BigDecimal.valueOf(2)) + ", " + timeBound + "]");
				Map<Marking, Double> average = longRunAverage(net, initial, stopCondition, timeBound, monitor);
				// Converged when no marking moved by more than the tolerance since the last round.
				boolean converged = previous != null;
				// Only markings present in the new average are compared, and one missing from the
				// previous round counts as 0.
				for (Marking m : average.keySet())
					converged = converged && Math.abs(average.get(m) - previous.getOrDefault(m, 0.0)) <= TOLERANCE;
				previous = average;
				if (converged)
					break;
				timeBound = timeBound.multiply(BigDecimal.valueOf(4));
			}
			// Returns false with no stored solution when the run was interrupted, or when no round
			// completed.
			if (monitor.interruptRequested() || previous == null)
				return false;
			previous.forEach((m, p) -> dist.put(m, BigDecimal.valueOf(p)));
		}
		if (analysisConfiguration.isVerbose())
			dist.forEach((m, p) -> logger.log(m + ": " + p.round(MathContext.DECIMAL64)));
		SteadyStateSolution<Marking> mySolution = new SteadyStateSolution<>(dist);
		
		// Rewards are applied to the marking distribution when given. Otherwise the plain
		// distribution is the solution.
		if (analysisConfiguration.getRewards() != null && !analysisConfiguration.getRewards().trim().isEmpty()) {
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

		// Sorted by the marking's string form so rows display in a stable order.
		SortedMap<String, BigDecimal> sortedMap = new TreeMap<>();
		for (Object result : solution.getSteadyState().keySet()) 
			sortedMap.put(result.toString(), solution.getSteadyState().get(result));
				
		return new ResultStringComponent("Marking", "Steady state probability", sortedMap);
	}

	@Override
	public String getName() {
		return analysisConfiguration.getName();
	}

	@Override
	public SteadyStateSolution<?> getSolution() {
		return solution;
	}
	
	/**
	 * Averages the probability of each marking over the samples of [T/2, T].
	 */
	private static Map<Marking, Double> longRunAverage(PetriNet net, Marking initial, MarkingCondition stopCondition, BigDecimal timeBound, AnalysisMonitorAdapter monitor) {
		// One regenerative transient run up to T, sampled every T/100, using the greedy policy
		// with the same ERROR.
		TransientSolution<DeterministicEnablingState, Marking> s = RegTransient.builder()
				.greedyPolicy(timeBound, ERROR)
				.stopOn(stopCondition)
				.timeBound(timeBound)
				.timeStep(timeBound.divide(BigDecimal.valueOf(STEPS)))
				.monitor(monitor)
				.build().compute(net, initial);
		// Column of the solution array for runs started from the initial regeneration.
		int init = s.getRegenerations().indexOf(s.getInitialRegeneration());
		// Integer division starts the window at the middle sample. For example, with 101 samples,
		// first is 50 and samples 50 through 100 (51 values) are averaged.
		int first = s.getSamplesNumber() / 2;
		Map<Marking, Double> average = new HashMap<>();
		for (int j = 0; j < s.getColumnStates().size(); j++) {
			double sum = 0;
			// Indexed as [sample][regeneration][column state]; only the initial regeneration's row
			// is summed.
			for (int i = first; i < s.getSamplesNumber(); i++)
				sum += s.getSolution()[i][init][j];
			average.put(s.getColumnStates().get(j), sum / (s.getSamplesNumber() - first));
		}
		return average;
	}
}
