// Stand-in for the analysis library: internal base of its transient analyses.
package org.oristool.models.stpn;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;

import org.oristool.models.ValidationMessageCollector;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.simulator.stpn.STPNSimulatorComponentsFactory;

/**
 * What TreeTransient, RegTransient and OneGenTransient compute here: the probability of each marking
 * at times 0, step, ..., timeBound. Exact for EXP/IMM nets, through MarkovChain (uniformization
 * truncated at the error); otherwise estimated by the simulation kernel with 1 / (4 error^2) fixed-seed
 * runs (that bounds the variance of a frequency), kept between 1,000 and 20,000. Markings that satisfy
 * the stop condition are absorbing; an interrupted run returns what it has computed.
 */
public abstract class TransientStandIn<R> extends AnalysisStandIn<TransientStandIn.Builder<?>, TransientSolution<R, Marking>> {

	private static final long MIN_RUNS = 1_000, MAX_RUNS = 20_000;

	public abstract static class Builder<B extends Builder<B>> extends AnalysisBuilder<B> {
		private BigDecimal timeBound = BigDecimal.ONE, timeStep = new BigDecimal("0.1"), error = BigDecimal.ZERO;

		public B timeBound(BigDecimal timeBound) {
			this.timeBound = timeBound;
			return self();
		}

		public B timeStep(BigDecimal timeStep) {
			this.timeStep = timeStep;
			return self();
		}

		public B error(BigDecimal error) {
			this.error = error;
			return self();
		}

		/** The truncation policy of the full library; here it sets the time bound and the error. */
		public B greedyPolicy(BigDecimal timeBound, BigDecimal error) {
			return timeBound(timeBound).error(error);
		}
	}

	private final BiFunction<Marking, PetriNet, R> regeneration;

	/** The regeneration the solution starts from is given by the initial marking and the net. */
	protected TransientStandIn(Builder<?> options, BiFunction<Marking, PetriNet, R> regeneration) {
		super(options, false);
		this.regeneration = regeneration;
	}

	@Override
	public TransientSolution<R, Marking> compute(PetriNet net, Marking initial) {
		int n = options.timeBound.divideToIntegralValue(options.timeStep).intValue() + 1;
		double step = options.timeStep.doubleValue();
		double error = options.error.doubleValue();
		List<Marking> columns;
		double[][] p;
		if (MarkovChain.check(net, new ValidationMessageCollector(), true)) {
			MarkovChain c = new MarkovChain(net, initial, options);
			columns = c.getStates();
			p = c.transientProbabilities(0, step, n, error);
		} else {
			long runs = Math.min(MAX_RUNS, Math.max(MIN_RUNS, (long) Math.ceil(0.25 / (error * error))));
			STPNSimulatorComponentsFactory kernel = new STPNSimulatorComponentsFactory();
			Random random = kernel.newRandom();
			Map<Marking, double[]> series = new LinkedHashMap<>();
			long done = 0;
			for (; done < runs && (done % 100 != 0 || !options.interrupted()); done++) {
				Marking[] at = kernel.run(net, initial, options.stopCondition(), (n - 1) * step, random).sample(step, n);
				for (int i = 0; i < n; i++)
					series.computeIfAbsent(at[i], k -> new double[n])[i]++;
			}
			columns = new ArrayList<>(series.keySet());
			p = new double[n][columns.size()];
			for (int j = 0; j < columns.size(); j++)
				for (int i = 0; i < n; i++)
					p[i][j] = series.get(columns.get(j))[i] / done;
			options.log("Estimated by simulation: " + done + " runs with a fixed seed, standard error at most "
					+ 0.5 / Math.sqrt(done));
		}
		R r = regeneration.apply(initial, net);
		TransientSolution<R, Marking> s = new TransientSolution<>(options.timeBound, options.timeStep, List.of(r), columns, r);
		for (int i = 0; i < n; i++)
			s.getSolution()[i][0] = p[i].clone();
		return s;
	}
}
