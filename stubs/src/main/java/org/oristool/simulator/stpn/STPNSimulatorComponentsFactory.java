// Stand-in for the analysis library, written from the project's calls.
package org.oristool.simulator.stpn;

import static org.oristool.models.stpn.trees.StochasticTransitionFeature.feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import org.oristool.models.pn.Priority;
import org.oristool.models.stpn.trees.StochasticTransitionFeature.Kind;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;

/**
 * The simulation kernel, shared by the simulator and the transient analyses of non-Markovian nets. A newly
 * enabled transition draws its time to fire, a persistent one keeps it (EXP times are drawn again at each
 * step, at the current rate). The earliest fires; ties go by Priority, then by weight. A run ends at the
 * horizon, in a dead marking or in one satisfying the stop condition. The seed is fixed, so results repeat.
 */
public class STPNSimulatorComponentsFactory {

	private static final long SEED = 20_240_601L;
	private static final int MAX_FIRINGS_AT_ONE_INSTANT = 100_000;

	/** The markings a run enters, with their entry times. */
	public static class Run {
		private final List<Double> times = new ArrayList<>();
		private final List<Marking> markings = new ArrayList<>();

		/** The markings at times i * step, i < n; a marking entered at a sample time is the one seen. */
		public Marking[] sample(double step, int n) {
			Marking[] out = new Marking[n];
			for (int i = 0, j = 0; i < n; i++) {
				while (j + 1 < times.size() && times.get(j + 1) <= i * step * (1 + 1e-12))
					j++;
				out[i] = markings.get(j);
			}
			return out;
		}
	}

	public Random newRandom() {
		return new Random(SEED);
	}

	/** One run from m0 up to the horizon. */
	public Run run(PetriNet net, Marking m0, MarkingCondition stop, double horizon, Random random) {
		Run run = new Run();
		Marking m = new Marking(m0);
		double now = 0;
		Map<Transition, Double> due = new LinkedHashMap<>();
		for (Transition t : net.getEnabledTransitions(m))
			due.put(t, feature(t).sample(random, m));
		int sameInstant = 0;
		while (true) {
			run.times.add(now);
			run.markings.add(m);
			if (due.isEmpty() || stop.evaluate(m))
				return run;
			for (Map.Entry<Transition, Double> e : due.entrySet())
				if (feature(e.getKey()).getKind() == Kind.EXP)
					e.setValue(now + feature(e.getKey()).sample(random, m));
			double first = Collections.min(due.values());
			if (first > horizon)
				return run;
			Transition t = choose(due, first, m, random);
			Marking next = net.fire(m, t);
			due.keySet().retainAll(net.getEnabledTransitions(next));
			for (Transition u : net.getNewlyEnabled(m, t, next))
				due.put(u, first + feature(u).sample(random, next));
			sameInstant = first > now ? 0 : sameInstant + 1;
			if (sameInstant > MAX_FIRINGS_AT_ONE_INSTANT)
				throw new IllegalStateException("Transitions keep firing at time " + now + " from marking " + m);
			now = first;
			m = next;
		}
	}

	/** The transitions of highest Priority among the given ones. */
	public static List<Transition> highestPriority(Collection<Transition> transitions) {
		int top = transitions.stream().mapToInt(Priority::of).max().orElse(0);
		return transitions.stream().filter(t -> Priority.of(t) == top).collect(Collectors.toList());
	}

	private static Transition choose(Map<Transition, Double> due, double first, Marking m, Random random) {
		List<Transition> ties = highestPriority(due.keySet().stream()
				.filter(t -> due.get(t) <= first + 1e-9 * Math.max(1, first)).collect(Collectors.toList()));
		double x = random.nextDouble() * ties.stream().mapToDouble(t -> feature(t).getWeight(m)).sum();
		for (Transition t : ties)
			if ((x -= feature(t).getWeight(m)) < 0)
				return t;
		return ties.get(ties.size() - 1);
	}
}
