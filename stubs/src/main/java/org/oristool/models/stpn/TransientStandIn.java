// Stand-in for the analysis library: internal base of its transient analyses.
package org.oristool.models.stpn;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.oristool.models.Engine;
import org.oristool.models.ValidationMessageCollector;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.simulator.stpn.STPNSimulatorComponentsFactory;

/**
 * What TreeTransient, RegTransient and OneGenTransient compute in this stand-in: the probability of
 * each marking at times 0, step, ..., timeBound, from the initial marking. When every transition is
 * EXP or IMM the answer is exact, through MarkovChain (uniformization truncated at the error).
 * Otherwise it is estimated with the simulation kernel (STPNSimulatorComponentsFactory): as many
 * fixed-seed runs as the error asks for, 1 / (4 error^2) since that bounds the variance of a
 * frequency, kept between 1,000 and 20,000. Markings that satisfy the stop condition are absorbing.
 * An interrupted run returns what it has computed.
 */
public abstract class TransientStandIn<R> implements Engine<PetriNet, Marking, TransientSolution<R, Marking>> {

	private static final long MIN_RUNS = 1_000;
	private static final long MAX_RUNS = 20_000;

	public abstract static class Builder<B extends Builder<B>> extends AnalysisBuilder<B> {
		private BigDecimal timeBound = BigDecimal.ONE;
		private BigDecimal timeStep = new BigDecimal("0.1");
		private BigDecimal error = BigDecimal.ZERO;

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

	private final Builder<?> options;

	protected TransientStandIn(Builder<?> options) {
		this.options = options;
	}

	/** The regeneration the solution starts from. */
	protected abstract R regeneration(PetriNet net, Marking initial);

	@Override
	public boolean canAnalyze(PetriNet net, ValidationMessageCollector c) {
		return MarkovChain.check(net, c, false);
	}

	@Override
	public TransientSolution<R, Marking> compute(PetriNet net, Marking initial) {
		int n = options.timeBound.divideToIntegralValue(options.timeStep).intValue() + 1;
		double step = options.timeStep.doubleValue();
		double error = options.error.doubleValue();
		Map<Marking, double[]> series = new LinkedHashMap<>();
		if (MarkovChain.isMarkovian(net)) {
			MarkovChain c = new MarkovChain(net, initial, options);
			double[][] p = c.transientProbabilities(0, step, n, error);
			for (int j = 0; j < c.getStates().size(); j++) {
				double[] s = series.computeIfAbsent(c.getStates().get(j), k -> new double[n]);
				for (int i = 0; i < n; i++)
					s[i] = p[i][j];
			}
		} else {
			long runs = Math.min(MAX_RUNS, Math.max(MIN_RUNS, (long) Math.ceil(0.25 / (error * error))));
			STPNSimulatorComponentsFactory kernel = new STPNSimulatorComponentsFactory();
			Random random = kernel.newRandom();
			long done = 0;
			for (; done < runs && (done % 100 != 0 || !options.interrupted()); done++) {
				Marking[] at = kernel.run(net, initial, options.stopCondition(), (n - 1) * step, random).sample(step, n);
				for (int i = 0; i < n; i++)
					series.computeIfAbsent(at[i], k -> new double[n])[i]++;
			}
			for (double[] s : series.values())
				for (int i = 0; i < n; i++)
					s[i] /= done;
			options.log("Estimated by simulation: " + done + " runs with a fixed seed, standard error at most "
					+ 0.5 / Math.sqrt(done));
		}
		R r = regeneration(net, initial);
		TransientSolution<R, Marking> s = new TransientSolution<>(options.timeBound, options.timeStep, List.of(r),
				new ArrayList<>(series.keySet()), r);
		int j = 0;
		for (double[] v : series.values()) {
			for (int i = 0; i < n; i++)
				s.getSolution()[i][0][j] = v[i];
			j++;
		}
		return s;
	}
}
