package it.unifi.dsi.stlab.oris2.sirio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaewa.jtf.widgets.validation.ValidationMessage;
import com.jaewa.jtf.widgets.validation.ValidationMessageType;

import it.unifi.dsi.stlab.oris2.engine.EngineRunner;
import it.unifi.dsi.stlab.oris2.engine.HandleState;
import it.unifi.dsi.stlab.oris2.engine.IEngine;
import it.unifi.dsi.stlab.oris2.engine.IEngineInstance;
import it.unifi.dsi.stlab.oris2.engine.IRunnerHandle;
import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndDeterministicFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExponentialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndPlaceMarkingProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndStochasticTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndTimedTransitionProperty;
import it.unifi.dsi.stlab.oris2.sirio.tokengame.TokenGameExploration;
import it.unifi.dsi.stlab.oris2.sirio.utils.HintTextFieldUI;
import it.unifi.dsi.stlab.oris2.sirio.validator.SirioPNValidator;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.oristool.analyzer.graph.SuccessionGraph;
import org.oristool.models.stpn.SteadyStateSolution;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.stpn.TransientSolution;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Place;
import org.oristool.petrinet.Transition;

/**
 * Runs every engine the provider offers on the cycle p0 -> t0 -> p1 -> t1 -> p0 (one token in p0)
 * through the runner, and checks its results against the known values of that net.
 */
public class SirioEnginesTest {

	/**
	 * The cycle, built through PNDefinition; t0 and t1 get the given properties.
	 */
	private static PNDefinition net(IPNProperty t0, IPNProperty t1) {
		PNDefinition d = new PNDefinition();
		String p0 = d.addPlace("p0"), p1 = d.addPlace("p1");
		String a = d.addTransition("t0"), b = d.addTransition("t1");
		d.addArc(p0, a);
		d.addArc(a, p1);
		d.addArc(p1, b);
		d.addArc(b, p0);
		// The only token of the net.
		d.addProperty(p0, new PndPlaceMarkingProperty(1));
		d.addProperty(a, t0);
		d.addProperty(b, t1);
		return d;
	}

	/**
	 * EXP rates 1 and 2: P(p0 at t) = 2/3 + e^(-3t)/3, steady state 2/3.
	 */
	private static PNDefinition expNet() {
		return net(new PndStochasticTransitionProperty(new PndExponentialFunction("1")),
				new PndStochasticTransitionProperty(new PndExponentialFunction("2")));
	}

	/** The error the enabling restriction analysis allows, the largest of the four. */
	private static final double ERROR = 1e-4;

	private static double p0(double t) {
		// Two states, with rate 1 out of p0 and rate 2 back: the limit is 2 / (1 + 2) = 2/3, and
		// p0(0) = 1.
		return 2.0 / 3 + Math.exp(-3 * t) / 3;
	}

	private static IEngine engine(Class<? extends IEngine> type) {
		return new SirioEngineProvider().getEngines().stream().filter(type::isInstance).findFirst().get();
	}

	private static boolean hasErrors(List<ValidationMessage> messages) {
		return messages.stream().anyMatch(m -> m.getType() == ValidationMessageType.error);
	}

	/**
	 * Checks that the engine accepts the net, configures an instance through its form, and runs it
	 * through the runner to completion.
	 */
	private static IEngineInstance run(Class<? extends IEngine> type, PNDefinition def, String rewards, String... edits) throws Exception {
		IEngine engine = engine(type);
		// The messages are shown when the engine refuses the net.
		assertFalse(engine.canAnalyze(def).toString(), hasErrors(engine.canAnalyze(def)));
		IEngineInstance instance = configure(engine.createInstance(def), rewards, edits);
		IRunnerHandle handle = new EngineRunner().addEngineInstance(instance);
		handle.runInstance();
		// Up to 120 seconds (12000 x 10 ms) for the run to end.
		for (int i = 0; i < 12000 && handle.getState().isRunningState(); i++)
			Thread.sleep(10);
		assertEquals(handle.getLogString(), HandleState.completed, handle.getState());
		assertNotNull(instance.getResultComponent());
		return instance;
	}

	/**
	 * Fills the instance's form on the event thread, as a user would: the rewards field when given,
	 * and each field showing edits[i] gets edits[i + 1].
	 */
	private static IEngineInstance configure(IEngineInstance instance, String rewards, String... edits) throws Exception {
		Component[] form = new Component[1];
		// The form is built on the event thread, and its validity callback is ignored.
		SwingUtilities.invokeAndWait(() -> form[0] = instance.getConfigurationComponent(valid -> { }));
		SwingUtilities.invokeAndWait(() -> {
			if (rewards != null)
				find(form[0], JTextField.class, f -> f.getUI() instanceof HintTextFieldUI).setText(rewards);
			for (int i = 0; i < edits.length; i += 2) {
				String shown = edits[i];
				// Fields are found by the text they show, so each shown value must first appear,
				// in depth-first order, in the wanted field. Edits must come in pairs.
				find(form[0], JTextField.class, f -> f.getText().equals(shown)).setText(edits[i + 1]);
			}
			// Applied only after all fields are set.
			instance.applyConfiguration();
		});
		return instance;
	}

	/**
	 * Depth-first, the component itself first; null when nothing matches.
	 */
	private static <T> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, test);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Place place(PNDefinition def, String name) {
		return def.getPetriNet().getPlaces().stream().filter(p -> p.getName().equals(name)).findFirst().get();
	}

	private static JTable table(IEngineInstance instance) {
		return find(instance.getResultComponent(), JTable.class, t -> true);
	}

	private static Marking p0Marking(PNDefinition def) {
		Marking m = new Marking();
		m.setTokens(place(def, "p0"), 1);
		return m;
	}

	/**
	 * The steady-state probability of p0 shown in the engine's result table.
	 */
	private static double shownP0(IEngineInstance instance, PNDefinition def) {
		Marking m = p0Marking(def);
		JTable table = table(instance);
		for (int r = 0; r < table.getRowCount(); r++)
			if (table.getValueAt(r, 0).toString().contains(m.toString()))
				return ((Number) table.getValueAt(r, 1)).doubleValue();
		throw new AssertionError("no row for " + m);
	}

	@Test
	public void transientEnginesGiveTheTwoStateChainProbabilities() throws Exception {
		for (Class<? extends IEngine> type : List.of(RegenerativeTransientAnalysisEngine.class, TransientAnalysisEngine.class,
				GspnTransientAnalysisEngine.class, EnablingRestrictionTransientAnalysisEngine.class)) {
			PNDefinition def = expNet();
			IEngineInstance instance = run(type, def, null);
			TransientSolution<?, ?> s = (TransientSolution<?, ?>) instance.getSolution();
			// r is the row of the initial regeneration and col the column of the marking with the
			// token in p0. These are the indices the solution uses, not fixed positions.
			int r = s.getRegenerations().indexOf(s.getInitialRegeneration());
			int col = 0;
			while (((Marking) s.getColumnStates().get(col)).getTokens(place(def, "p0")) != 1)
				col++;
			// The default time limit 5 with step 0.1 gives samples at 0, 0.1, ..., 5, which is 51
			// of them.
			assertEquals(type.getSimpleName(), 51, s.getSamplesNumber());
			for (int i = 0; i < s.getSamplesNumber(); i++)
				assertEquals(type.getSimpleName(), p0(0.1 * i), s.getSolution()[i][r][col], ERROR);
			// The table shows time first, then the columns of the solution.
			assertEquals(s.getSolution()[50][r][col], ((Number) table(instance).getValueAt(50, col + 1)).doubleValue(), 0);
		}
	}

	@Test
	public void stopEndsALongSimulation() throws Exception {
		// The field showing 1000 is raised to 100000000 so the run is still going when the stop
		// request comes.
		IEngineInstance instance = configure(engine(SimulatorTransientEngine.class).createInstance(expNet()), "p0", "1000", "100000000");
		IRunnerHandle handle = new EngineRunner().addEngineInstance(instance);
		handle.runInstance();
		// Lets the run start before the stop is requested.
		Thread.sleep(300);
		handle.requestInterruption();
		// Up to 5 seconds (500 x 10 ms) for the stop to take effect.
		for (int i = 0; i < 500 && handle.getState().isRunningState(); i++)
			Thread.sleep(10);
		assertEquals(HandleState.interrupted, handle.getState());
	}

	@Test
	public void simulatorEstimatesTheRewardOfTheChain() throws Exception {
		// The one reward, p0, is in row 0, column 0; 0.06 leaves room for the simulation's
		// sampling noise.
		TransientSolution<?, ?> s = (TransientSolution<?, ?>) run(SimulatorTransientEngine.class, expNet(), "p0").getSolution();
		for (int i = 0; i < s.getSamplesNumber(); i++)
			assertEquals(p0(0.1 * i), s.getSolution()[i][0][0], 0.06);
	}

	/**
	 * Time limit 1 with step 0.3 samples 0, 0.3, 0.6 and 0.9, as the forward transient does.
	 */
	@Test
	public void simulatorStopsAtTheLastWholeStep() throws Exception {
		// The field showing 5 becomes the time limit 1 and the one showing 0.1 becomes the step
		// 0.3. Within 1 that leaves the whole steps 0, 0.3, 0.6 and 0.9.
		TransientSolution<?, ?> s = (TransientSolution<?, ?>) run(SimulatorTransientEngine.class, expNet(), "p0", "5", "1", "0.1", "0.3").getSolution();
		assertEquals(4, s.getSamplesNumber());
		// p0(0.9) = 2/3 + e^(-2.7)/3, about 0.689.
		assertEquals(p0(0.9), s.getSolution()[3][0][0], 0.06);
	}

	@Test
	public void steadyStateEnginesGiveTheChainLimit() throws Exception {
		PNDefinition def = expNet();
		assertEquals(2.0 / 3, shownP0(run(GspnSteadyStateAnalysisEngine.class, def, null), def), 1e-6);
		IEngineInstance regenerative = run(RegenerativeSteadyStateAnalysisEngine.class, def, null);
		assertEquals(2.0 / 3, shownP0(regenerative, def), 1e-6);
		// Keyed by the marking itself, which must equal the one with a single token in p0 only.
		BigDecimal solved = ((SteadyStateSolution<?>) regenerative.getSolution()).getSteadyState().get(p0Marking(def));
		assertEquals(2.0 / 3, solved.doubleValue(), 1e-6);
	}

	/**
	 * A deterministic delay leaves the GSPN engines out; the regenerative steady state then comes
	 * from the long-run average: mean sojourns 1 and 1 give 1/2.
	 */
	@Test
	public void regenerativeSteadyStateAveragesANonMarkovianNet() throws Exception {
		PNDefinition def = net(new PndStochasticTransitionProperty(new PndExponentialFunction("1")),
				new PndStochasticTransitionProperty(new PndDeterministicFunction(ExtBigDecimal.valueOf("1"), "1", 0)));
		assertTrue(hasErrors(engine(GspnSteadyStateAnalysisEngine.class).canAnalyze(def)));
		// A wider tolerance than for the exponential net.
		assertEquals(0.5, shownP0(run(RegenerativeSteadyStateAnalysisEngine.class, def, null), def), 0.03);
	}

	/**
	 * t0 in [1,2] and t1 in [0,1]: two state classes joined by two successions.
	 */
	@Test
	public void nondeterministicAnalysisBuildsTheStateClassGraph() throws Exception {
		PNDefinition def = net(
				new PndTimedTransitionProperty(new TimeInterval(ExtBigDecimal.valueOf("1"), ExtBigDecimal.valueOf("2"))),
				new PndTimedTransitionProperty(new TimeInterval(ExtBigDecimal.valueOf("0"), ExtBigDecimal.valueOf("1"))));
		SuccessionGraph g = (SuccessionGraph) run(NondeterministicAnalysisEngine.class, def, null).getSolution();
		assertEquals(2, g.getNodes().size());
		assertEquals(2, g.getSuccessions().size());
	}

	/**
	 * p0 -> t0 -> p1 -> t1 -> p0 + p2: after t0, t1, t0, picking step 2 then backtracking one step
	 * goes back to the state before step 3, and the next firing continues from there.
	 */
	@Test
	public void tokenGameBacktracksAfterAPickedHistoryStep() {
		PetriNet pn = new PetriNet();
		Place p0 = pn.addPlace("p0"), p1 = pn.addPlace("p1"), p2 = pn.addPlace("p2");
		Transition t0 = pn.addTransition("t0"), t1 = pn.addTransition("t1");
		pn.addPrecondition(p0, t0);
		pn.addPostcondition(t0, p1);
		pn.addPrecondition(p1, t1);
		pn.addPostcondition(t1, p2);
		// t1 puts a token back in p0 and one in p2, so the markings run (1,0,0), (0,1,0), (1,0,1),
		// (0,1,1).
		pn.addPostcondition(t1, p0);
		Marking m = new Marking();
		m.setTokens(p0, 1);
		TokenGameExploration game = new TokenGameExploration(pn, m);
		for (String t : List.of("t0", "t1", "t0"))
			game.manualExploration(t);
		game.selectHistoryStep(2);
		game.backtracking(1);
		// From (1,0,1) this firing gives (0,1,1) as the new step 3, so the history still ends at
		// 3.
		game.manualExploration("t0");
		assertEquals(3, game.getTokenGameHistory().getMaxStep());
		Marking now = game.getSelectedState().getFeature(PetriStateFeature.class).getMarking();
		assertEquals(List.of(0, 1, 1), List.of(now.getTokens(p0), now.getTokens(p1), now.getTokens(p2)));
	}

	/**
	 * A dead state of the plain game has no reaching probability to describe.
	 */
	@Test
	public void tokenGameDescribesADeadState() {
		PetriNet pn = new PetriNet();
		Place p0 = pn.addPlace("p0");
		pn.addPrecondition(p0, pn.addTransition("t0"));
		Marking m = new Marking();
		m.setTokens(p0, 1);
		TokenGameExploration game = new TokenGameExploration(pn, m);
		// t0 empties p0, and nothing is enabled after it.
		game.manualExploration("t0");
		assertEquals("", game.toString());
	}

	@Test
	public void validatorRejectsUnknownPlaces() {
		SirioPNValidator validator = new SirioPNValidator(expNet().getPetriNet());
		// null means valid; rewards are separated by semicolons.
		assertNull(validator.validateReward("p0+2*p1;p1"));
		assertTrue(validator.validateReward("p0;q").getMessage().contains("Place q "));
		assertNull(validator.validateMarkingCondition("p0>0 && p1==0"));
		assertTrue(validator.validateMarkingCondition("p0>0 || q==0").getMessage().contains("Place q "));
		// a rate that does not parse is an error message
		assertNotNull(validator.validateRateExpression("2*("));
	}
}
