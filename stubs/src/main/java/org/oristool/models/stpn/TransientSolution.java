// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.oristool.petrinet.Marking;

/** Values over time: getSolution()[i][r][j] is column j at time i * step from regeneration r, i <= timeLimit / step. */
public record TransientSolution<R, S>(BigDecimal step, List<R> regenerations, List<S> columnStates, R initialRegeneration,
		double[][][] solution) {

	public TransientSolution(BigDecimal timeLimit, BigDecimal step, List<R> regenerations, List<S> columnStates,
			R initialRegeneration) {
		this(step, new ArrayList<>(regenerations), new ArrayList<>(columnStates), initialRegeneration,
				new double[timeLimit.divideToIntegralValue(step).intValue() + 1][regenerations.size()][columnStates.size()]);
	}

	/** One regeneration, initialState; v[t][statePos(s)] becomes the value of column s at time t * step. */
	public static <S> TransientSolution<S, S> fromArray(double[][] v, double step, Map<S, Integer> statePos, S initialState) {
		List<S> columns = new ArrayList<>(Collections.nCopies(statePos.size(), null));
		statePos.forEach((s, i) -> columns.set(i, s));
		BigDecimal d = BigDecimal.valueOf(step);
		TransientSolution<S, S> r = new TransientSolution<>(d.multiply(BigDecimal.valueOf(v.length - 1)), d,
				List.of(initialState), columns, initialState);
		for (int t = 0; t < v.length; t++)
			System.arraycopy(v[t], 0, r.solution[t][0], 0, columns.size());
		return r;
	}

	/** As below, for the ";"-separated rewards of the text. */
	public static <R> TransientSolution<R, RewardRate> computeRewards(boolean cumulative, TransientSolution<R, Marking> s,
			String rewards) {
		return computeRewards(cumulative, s, RewardRate.parseAll(rewards));
	}

	/** One column per reward: its expected value at each time or, when cumulative, its integral from 0 (trapezoids). */
	public static <R> TransientSolution<R, RewardRate> computeRewards(boolean cumulative, TransientSolution<R, Marking> s,
			RewardRate... rewards) {
		int n = s.solution.length;
		double step = s.step.doubleValue();
		TransientSolution<R, RewardRate> r = new TransientSolution<>(s.step.multiply(BigDecimal.valueOf(n - 1)), s.step,
				s.regenerations, Arrays.asList(rewards), s.initialRegeneration);
		for (int g = 0; g < s.regenerations.size(); g++)
			for (int k = 0; k < rewards.length; k++) {
				double previous = 0;
				for (int t = 0; t < n; t++) {
					double v = 0;
					for (int j = 0; j < s.columnStates.size(); j++)
						if (s.solution[t][g][j] != 0)
							v += s.solution[t][g][j] * rewards[k].evaluate(t * step, s.columnStates.get(j));
					r.solution[t][g][k] = !cumulative ? v : t == 0 ? 0 : r.solution[t - 1][g][k] + step * (previous + v) / 2;
					previous = v;
				}
			}
		return r;
	}

	public List<R> getRegenerations() {
		return regenerations;
	}

	public R getInitialRegeneration() {
		return initialRegeneration;
	}

	public List<S> getColumnStates() {
		return columnStates;
	}

	public BigDecimal getStep() {
		return step;
	}

	public int getSamplesNumber() {
		return solution.length;
	}

	/** The values themselves, not a copy. */
	public double[][][] getSolution() {
		return solution;
	}
}
