// Stand-in for the analysis library: internal helper of its analyses.
package org.oristool.models.stpn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.oristool.models.ValidationMessageCollector;
import org.oristool.models.stpn.trees.StochasticTransitionFeature;
import org.oristool.models.stpn.trees.StochasticTransitionFeature.Kind;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;
import org.oristool.simulator.stpn.STPNSimulatorComponentsFactory;

/**
 * The continuous-time Markov chain of a net of EXP and IMM transitions over its reachable tangible
 * markings. In a vanishing marking the enabled IMM transitions of highest priority fire at once, each
 * with probability proportional to its weight. Markings that satisfy the stop condition are absorbing.
 */
public class MarkovChain {

	private static final int MAX_IMMEDIATE_FIRINGS = 100_000;

	private final PetriNet net;
	private final AnalysisBuilder<?> options;
	private final List<Marking> states = new ArrayList<>();
	private final Map<Marking, Integer> index = new LinkedHashMap<>();
	private final List<Map<Integer, Double>> rates = new ArrayList<>();
	private final double[] initial, exit;
	private final double q; // uniformization rate, above every exit rate so that the chain is aperiodic

	/** Explores the tangible markings reached from m0; an interrupted exploration leaves the rest absorbing. */
	public MarkovChain(PetriNet net, Marking m0, AnalysisBuilder<?> options) {
		this.net = net;
		this.options = options;
		Map<Marking, Double> start = tangible(m0);
		start.keySet().forEach(this::indexOf);
		for (int i = 0; i < states.size(); i++) {
			Marking m = states.get(i);
			Map<Integer, Double> row = new LinkedHashMap<>();
			if (!options.stopCondition().evaluate(m) && !options.interrupted())
				for (Transition t : net.getEnabledTransitions(m)) {
					double rate = t.getFeature(StochasticTransitionFeature.class).getRate(m);
					if (rate > 0)
						for (Map.Entry<Marking, Double> e : tangible(net.fire(m, t)).entrySet())
							row.merge(indexOf(e.getKey()), rate * e.getValue(), Double::sum);
				}
			row.remove(i);
			rates.add(row);
		}
		initial = new double[states.size()];
		start.forEach((m, p) -> initial[index.get(m)] = p);
		exit = rates.stream().mapToDouble(r -> r.values().stream().mapToDouble(Double::doubleValue).sum()).toArray();
		q = 1.02 * Arrays.stream(exit).max().orElse(0);
		options.log("Markov chain of " + states.size() + " tangible markings, uniformization rate " + q);
	}

	/** Reports the transitions with no stochastic feature and, if markovian, those neither EXP nor IMM; true if no error. */
	public static boolean check(PetriNet net, ValidationMessageCollector c, boolean markovian) {
		for (Transition t : net.getTransitions()) {
			StochasticTransitionFeature f = t.getFeature(StochasticTransitionFeature.class);
			if (f == null)
				c.addError("Transition " + t + " has no stochastic feature");
			else if (markovian && f.getKind() != Kind.EXP && f.getKind() != Kind.IMM)
				c.addError("Transition " + t + " is neither exponential nor immediate");
		}
		return !c.hasErrors();
	}

	/** The tangible markings, in the order of their columns. */
	public List<Marking> getStates() {
		return states;
	}

	public Map<Marking, Integer> getIndex() {
		return index;
	}

	private int indexOf(Marking m) {
		return index.computeIfAbsent(m, k -> {
			states.add(k);
			return states.size() - 1;
		});
	}

	/** The tangible markings reached from m through immediate firings, with their probabilities. */
	private Map<Marking, Double> tangible(Marking m) {
		Map<Marking, Double> out = new LinkedHashMap<>(), todo = new LinkedHashMap<>(Map.of(m, 1.0));
		for (int n = 0; !todo.isEmpty(); n++) {
			if (n > MAX_IMMEDIATE_FIRINGS)
				throw new IllegalStateException("Immediate transitions keep firing from marking " + m);
			Marking v = todo.keySet().iterator().next();
			double p = todo.remove(v);
			List<Transition> imm = options.stopCondition().evaluate(v) ? List.of()
					: STPNSimulatorComponentsFactory.highestPriority(net.getEnabledTransitions(v).stream()
							.filter(t -> t.getFeature(StochasticTransitionFeature.class).getKind() == Kind.IMM)
							.collect(Collectors.toList()));
			double total = imm.stream().mapToDouble(t -> t.getFeature(StochasticTransitionFeature.class).getWeight(v)).sum();
			if (imm.isEmpty())
				out.merge(v, p, Double::sum);
			else if (!(total > 0))
				throw new IllegalStateException("Immediate transitions " + imm + " have no positive weight in marking " + v);
			for (Transition t : imm)
				todo.merge(net.fire(v, t), p * t.getFeature(StochasticTransitionFeature.class).getWeight(v) / total, Double::sum);
		}
		return out;
	}

	/** The probabilities at times start + i * step, i < n (rows), leaving out at most error in all; zero rows once interrupted. */
	public double[][] transientProbabilities(double start, double step, int n, double error) {
		double[][] out = new double[n][states.size()];
		double[] p = advance(initial, start, error / n);
		for (int i = 0; i < n && !options.interrupted(); i++) {
			out[i] = p;
			if (i < n - 1)
				p = advance(p, step, error / n);
		}
		return out;
	}

	private double[] advance(double[] p, double t, double error) {
		int parts = (int) Math.ceil(q * t / 100); // keeps e^(-q t / parts) far from underflow
		for (int k = 0; k < parts; k++) {
			double qh = q * t / parts, w = Math.exp(-qh), cumulated = w;
			double[] v = p, sum = new double[v.length];
			for (int i = 0; i < v.length; i++)
				sum[i] = w * v[i];
			for (int j = 1; cumulated < 1 - error / parts && j < 10 * qh + 100; j++) {
				v = step(v);
				w *= qh / j;
				cumulated += w;
				for (int i = 0; i < v.length; i++)
					sum[i] += w * v[i];
			}
			p = sum;
		}
		return p;
	}

	/** One step of the uniformized chain. */
	private double[] step(double[] v) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] += v[i] * (1 - exit[i] / q);
			for (Map.Entry<Integer, Double> e : rates.get(i).entrySet())
				r[e.getKey()] += v[i] * e.getValue() / q;
		}
		return r;
	}

	/** The limit of the uniformized chain from the initial marking, iterated until it settles. */
	public double[] steadyState() {
		double[] p = initial;
		for (int k = 0; q > 0 && k < 10_000_000 && !options.interrupted(); k++) {
			double[] r = step(p), last = p;
			p = r;
			if (IntStream.range(0, r.length).allMatch(i -> Math.abs(r[i] - last[i]) < 1e-14))
				break;
		}
		return p;
	}
}
