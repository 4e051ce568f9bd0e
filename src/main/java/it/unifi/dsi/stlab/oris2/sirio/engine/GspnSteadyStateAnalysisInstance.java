/*
 * One configurable steady-state run of a GSPN, owning its own form and configuration bean.
 * getConfigurationComponent binds the bean to the form and forwards validation results, and
 * applyConfiguration has the form update its beans. execute builds the analysis from the bean,
 * runs it and stores the solution, which getResultComponent then renders. The static
 * buildSteadyStateAnalysis is shared with the engine, which calls it with a null logger and
 * monitor.
 */
package it.unifi.dsi.stlab.oris2.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import it.unifi.dsi.stlab.oris2.engine.IRunnerController;
import it.unifi.dsi.stlab.oris2.engine.IValidationNotifier;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.oristool.models.gspn.GSPNSteadyState;
import org.oristool.models.stpn.SteadyStateSolution;
import org.oristool.models.stpn.TransientSolution;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;

public class GspnSteadyStateAnalysisInstance extends AbstractEngineInstance {

	/**
	 * Static and shared by all instances: each new instance takes the current value for its
	 * default name, giving "Markovian analysis 1", then "Markovian analysis 2", and so on.
	 */
	private static int counter = 1;
	
	private SteadyStateSolution<?> solution;

	private GspnSteadyStateAnalysisConfigPanel panel = new GspnSteadyStateAnalysisConfigPanel();
	private GspnSteadyStateAnalysisConfiguration analysisConfiguration = new GspnSteadyStateAnalysisConfiguration(
			"Markovian analysis " + counter++);

	public GspnSteadyStateAnalysisInstance(GspnSteadyStateAnalysisEngine ei, AbstractPNDefinition pnDefinition) {
		super(ei, pnDefinition);
		panel.setPNDefinition(pnDefinition);
	}

	public Component getConfigurationComponent(IValidationNotifier notifier) {
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
		// Every validation event sets this instance's valid flag and tells the outer notifier the
		// same result.
		panel.getBindingManager().addValidationListener(new IValidationListener() {

			public void onValidation(ValidationEvent evt) {
				setValidConfiguration(evt.isValid());
				notifier.isConfigurationValid(evt.isValid());
			}
		});
		return panel.createAutovalidatedPanel();
	}

	public void applyConfiguration() {
		panel.updateBeans();
	}

	public boolean execute(IRunnerController controller) throws Exception {
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		// Runs on the net's default marking and returns a probability for each marking as a
		// double.
		final Map<Marking, Double> dist = buildSteadyStateAnalysis(analysisConfiguration, logger, monitor)
				.compute(getPnDefinition().getPetriNet(), getPnDefinition().getDefaultMarking());
		// new BigDecimal(double) keeps the exact binary value, so a probability of 0.1 becomes
		// 0.1000000000000000055511151231257827021181583404541015625.
		Map<Marking, BigDecimal> distB = dist.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey, e -> new BigDecimal(e.getValue())));
		SteadyStateSolution<Marking> mySolution = new SteadyStateSolution<>(distB);
		// Null or blank rewards keep the plain marking distribution; otherwise the trimmed reward
		// expression is computed over it and that result is stored instead.
		if (analysisConfiguration.getRewards() != null && !analysisConfiguration.getRewards().trim().isEmpty()) {
			solution = SteadyStateSolution.computeRewards(mySolution, analysisConfiguration.getRewards().trim());
		} else {
			solution = mySolution;
		}
		return true;
	}

	public Component getResultComponent() {
		if (solution == null) {
			return null;
		}
		// Rows are keyed and sorted by each key's toString; if two keys print the same text, only
		// the later one is kept.
		SortedMap<String, BigDecimal> sortedMap = new TreeMap<>();
		for (Object result : solution.getSteadyState().keySet()) {
			sortedMap.put(result.toString(), solution.getSteadyState().get(result));
		}
		return new ResultStringComponent("Marking", "Steady state probability", sortedMap);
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
		return null;
	}

	public static GSPNSteadyState buildSteadyStateAnalysis(GspnSteadyStateAnalysisConfiguration configuration,
			AnalysisLoggerAdapter logger, AnalysisMonitorAdapter monitor) {
		// Null or blank text means NONE; non-blank text is parsed as given, since trim is used
		// only to test for blankness.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if (configuration.getStopCondition() != null && !configuration.getStopCondition().trim().isEmpty()) {
			stopCondition = MarkingCondition.fromString(configuration.getStopCondition());
		}
		org.oristool.models.gspn.GSPNSteadyState.Builder builder = GSPNSteadyState.builder().stopOn(stopCondition);
		if (logger != null) {
			builder.logger(logger);
		}
		if (monitor != null) {
			builder.monitor(monitor);
		}
		return builder.build();
	}
}
