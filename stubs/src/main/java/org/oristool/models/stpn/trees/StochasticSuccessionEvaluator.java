// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.oristool.analyzer.Succession;
import org.oristool.analyzer.SuccessionEvaluator;
import org.oristool.analyzer.state.State;
import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.domain.DBMZone;
import org.oristool.math.expression.Variable;
import org.oristool.math.function.PartitionedGEN;
import org.oristool.math.function.StateDensityFunction;
import org.oristool.models.pn.InitialPetriStateBuilder;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.pn.PetriTokensAdder;
import org.oristool.models.pn.PetriTokensRemover;
import org.oristool.models.pn.Priority;
import org.oristool.models.tpn.TimedSuccessionEvaluator;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;

/**
 * Successor of a stochastic state. A transition fires only if its time to fire can be the least
 * with non-zero probability: the support zone (EXP transitions added over [0, inf]) restricted to
 * that case must not be empty nor fix a difference it left free. Among transitions whose times
 * the zone makes equal, only the highest priority fires, the others split by weight; a weight or
 * an EXP rate of 0 (in the current marking) means the transition does not fire. The
 * probability is exact when the zone makes the transition surely first, or when every enabled
 * transition is EXP (rate ratio); otherwise it is the fraction of the state's samples (EXP times
 * drawn afresh, fixed seed) in which it comes first. The child keeps the winning samples, shifted
 * by the firing time and resampled, with fresh ones for the newly enabled transitions.
 */
public class StochasticSuccessionEvaluator implements SuccessionEvaluator<PetriNet, Transition> {

	static final long SEED = 20240601L;
	static final int SAMPLES = 10000;

	/** The options of the full library (transient analysis, token rules, checks, time bound) are not kept. */
	public StochasticSuccessionEvaluator(boolean transientAnalysis, PetriTokensRemover remover, PetriTokensAdder adder,
			boolean checkNewlyEnabled, OmegaBigDecimal timeBound) {
	}

	@Override
	public Succession computeSuccession(PetriNet net, State state, Transition t) {
		PetriStateFeature p = state.getFeature(PetriStateFeature.class);
		StochasticStateFeature ss = state.getFeature(StochasticStateFeature.class);
		Marking m = p.getMarking();
		if (!p.getEnabled().contains(t))
			return null;
		List<Variable> cols = new ArrayList<>(ss.getFiringVariables());
		List<Transition> exp = new ArrayList<>();
		for (Transition u : p.getEnabled())
			if (!cols.contains(TimedSuccessionEvaluator.variable(u)))
				exp.add(u);
		DBMZone z = new DBMZone(ss.getStateDensity().getZone());
		TimedSuccessionEvaluator.enable(z, exp);
		Variable vt = TimedSuccessionEvaluator.variable(t);
		DBMZone first = TimedSuccessionEvaluator.firstToFire(z, vt, true);
		if (first == null)
			return null;

		List<Transition> tied = new ArrayList<>(), others = new ArrayList<>();
		for (Transition u : p.getEnabled()) {
			Variable vu = TimedSuccessionEvaluator.variable(u);
			(u == t || z.getBound(vu, vt).signum() == 0 && z.getBound(vt, vu).signum() == 0 ? tied : others).add(u);
		}
		int top = tied.stream().mapToInt(Priority::of).max().getAsInt();
		if (Priority.of(t) < top)
			return null;
		double weights = tied.stream().filter(u -> Priority.of(u) == top).mapToDouble(u -> feature(u).getWeight(m)).sum();
		double share = feature(t).getWeight(m) / weights;
		if (!(share > 0) || exp.contains(t) && !(feature(t).getRate(m) > 0))
			return null;

		// samples: columns of the zone, then the EXP times drawn for this firing, then t's time
		// (states are built from a seed other than SEED, so the EXP times are independent of them)
		Random r = new Random(SEED);
		int[] ot = others.stream().mapToInt(u -> index(u, cols, exp)).toArray();
		int it = index(t, cols, exp);
		List<double[]> all = new ArrayList<>(), winners = new ArrayList<>();
		for (double[] row : ss.getSamples()) {
			double[] w = Arrays.copyOf(row, cols.size() + exp.size() + 1);
			for (int j = 0; j < exp.size(); j++)
				w[cols.size() + j] = feature(exp.get(j)).sample(r, m);
			w[w.length - 1] = w[it];
			all.add(w);
			if (Arrays.stream(ot).allMatch(j -> w[j] >= w[it]))
				winners.add(w);
		}
		double region;
		if (others.stream().allMatch(u -> z.getBound(vt, TimedSuccessionEvaluator.variable(u)).signum() <= 0))
			region = 1;
		else if (cols.isEmpty())
			region = feature(t).getRate(m) / exp.stream().mapToDouble(u -> feature(u).getRate(m)).sum();
		else
			region = winners.size() / (double) SAMPLES;
		double probability = region * share;

		State child = InitialPetriStateBuilder.computeInitialState(net, net.fire(m, t));
		Set<Transition> newly = net.getNewlyEnabled(m, t, child.getFeature(PetriStateFeature.class).getMarking());
		List<Variable> persistent = new ArrayList<>();
		for (Transition u : child.getFeature(PetriStateFeature.class).getEnabled())
			if (!newly.contains(u) && cols.contains(TimedSuccessionEvaluator.variable(u)))
				persistent.add(TimedSuccessionEvaluator.variable(u));
		List<double[]> source = winners.isEmpty() ? all : winners;
		r = new Random(r.nextLong()); // a stream apart from the EXP draws of the child

		int[] at = persistent.stream().mapToInt(cols::indexOf).toArray();
		double[][] rows = new double[SAMPLES][at.length];
		for (double[] row : rows) {
			double[] w = source.get(r.nextInt(source.size()));
			for (int j = 0; j < at.length; j++)
				row[j] = Math.max(0, w[at[j]] - w[w.length - 1]);
		}
		BigDecimal reach = state.getFeature(TransientStochasticStateFeature.class).getReachingProbability();
		complete(child, newly, first.shift(vt, persistent), ss.getStateDensity().getEnablingDensities(), rows,
				reach.multiply(BigDecimal.valueOf(probability)), r);
		Succession s = new Succession(state, t, child);
		s.addFeature(new StochasticSuccessionFeature(BigDecimal.valueOf(probability)));
		return s;
	}

	private static int index(Transition u, List<Variable> cols, List<Transition> exp) {
		int i = cols.indexOf(TimedSuccessionEvaluator.variable(u));
		return i >= 0 ? i : cols.size() + exp.indexOf(u);
	}

	static StochasticTransitionFeature feature(Transition t) {
		StochasticTransitionFeature f = t.getFeature(StochasticTransitionFeature.class);
		if (f == null)
			throw new IllegalArgumentException("Transition " + t + " has no stochastic feature");
		return f;
	}

	/**
	 * Adds the stochastic features to a state holding its PetriStateFeature. The zone and the rows of
	 * samples hold the persistent non-EXP transitions; the newly enabled ones are added here.
	 */
	static void complete(State s, Set<Transition> newly, DBMZone zone, Map<Variable, PartitionedGEN> densities,
			double[][] rows, BigDecimal reach, Random r) {
		Marking m = s.getFeature(PetriStateFeature.class).getMarking();
		Map<Variable, BigDecimal> rates = new LinkedHashMap<>();
		Map<Variable, PartitionedGEN> d = new LinkedHashMap<>();
		for (Variable v : zone.getVariables())
			d.put(v, densities.get(v));
		List<Transition> added = new ArrayList<>();
		for (Transition t : s.getFeature(PetriStateFeature.class).getEnabled()) {
			StochasticTransitionFeature f = feature(t);
			if (f.getKind() == StochasticTransitionFeature.Kind.EXP)
				rates.put(TimedSuccessionEvaluator.variable(t), BigDecimal.valueOf(f.getRate(m)));
			else if (newly.contains(t)) {
				added.add(t);
				d.put(TimedSuccessionEvaluator.variable(t), f.getDensity());
			}
		}
		d.values().removeIf(x -> x == null);
		int kept = zone.getVariables().size();
		TimedSuccessionEvaluator.enable(zone, added);
		double[][] samples = new double[SAMPLES][zone.getVariables().size()];
		for (int i = 0; i < SAMPLES; i++) {
			if (kept > 0)
				System.arraycopy(rows[i], 0, samples[i], 0, kept);
			for (int j = kept; j < samples[i].length; j++)
				samples[i][j] = feature(added.get(j - kept)).sample(r, m);
		}
		s.addFeature(new StochasticStateFeature(new StateDensityFunction(zone, d), rates, samples));
		s.addFeature(new TransientStochasticStateFeature(reach));
	}
}
