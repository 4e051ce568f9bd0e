// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import static org.oristool.models.stpn.trees.StochasticTransitionFeature.feature;
import static org.oristool.models.tpn.TimedSuccessionEvaluator.variable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
 * Successor of a stochastic state. t fires if its time can be the least with non-zero probability (the
 * zone, EXP times added over [0, inf], restricted to that must be neither empty nor fix a free difference),
 * it is of top priority among the times the zone makes equal, and its weight and EXP rate are not 0.
 * The probability is exact when the zone makes t surely first or all are EXP (rate ratio), else the share
 * of the state's samples (fresh EXP times, fixed seed) where t is first; the child resamples the winners.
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
		List<Transition> exp = p.getEnabled().stream().filter(u -> !cols.contains(variable(u))).collect(Collectors.toList());
		DBMZone z = new DBMZone(ss.getStateDensity().getZone());
		TimedSuccessionEvaluator.enable(z, exp);
		Variable vt = variable(t);
		DBMZone first = TimedSuccessionEvaluator.firstToFire(z, vt, true);
		if (first == null)
			return null;

		List<Transition> tied = new ArrayList<>(), others = new ArrayList<>();
		for (Transition u : p.getEnabled()) {
			Variable vu = variable(u);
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
		List<Variable> vars = Stream.concat(cols.stream(), exp.stream().map(TimedSuccessionEvaluator::variable)).collect(Collectors.toList());
		int[] ot = others.stream().mapToInt(u -> vars.indexOf(variable(u))).toArray();
		int it = vars.indexOf(vt);
		List<double[]> all = new ArrayList<>(), winners = new ArrayList<>();
		for (double[] row : ss.samples()) {
			double[] w = Arrays.copyOf(row, cols.size() + exp.size() + 1);
			for (int j = 0; j < exp.size(); j++)
				w[cols.size() + j] = feature(exp.get(j)).sample(r, m);
			w[w.length - 1] = w[it];
			all.add(w);
			if (Arrays.stream(ot).allMatch(j -> w[j] >= w[it]))
				winners.add(w);
		}
		double region = others.stream().allMatch(u -> z.getBound(vt, variable(u)).signum() <= 0) ? 1
				: cols.isEmpty() ? feature(t).getRate(m) / exp.stream().mapToDouble(u -> feature(u).getRate(m)).sum()
				: winners.size() / (double) SAMPLES;
		double probability = region * share;

		State child = InitialPetriStateBuilder.computeInitialState(net, net.fire(m, t));
		Set<Transition> newly = net.getNewlyEnabled(m, t, child.getFeature(PetriStateFeature.class).getMarking());
		List<Variable> persistent = child.getFeature(PetriStateFeature.class).getEnabled().stream()
				.filter(u -> !newly.contains(u)).map(TimedSuccessionEvaluator::variable).filter(cols::contains).collect(Collectors.toList());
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

	/** Adds the stochastic features to a state: zone and rows hold the persistent non-EXP transitions, newly enabled ones are added. */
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
				rates.put(variable(t), BigDecimal.valueOf(f.getRate(m)));
			else if (newly.contains(t)) {
				added.add(t);
				d.put(variable(t), f.getDensity());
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
