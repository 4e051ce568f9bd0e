// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.gspn;

import java.util.Map;

import org.oristool.models.stpn.AnalysisBuilder;
import org.oristool.models.stpn.AnalysisStandIn;
import org.oristool.models.stpn.MarkovChain;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.util.Pair;

/** Transient probabilities of the tangible markings of an EXP/IMM net (their columns; a row per time point). */
public class GSPNTransient extends AnalysisStandIn<GSPNTransient.Builder, Pair<Map<Marking, Integer>, double[][]>> {

	public static class Builder extends AnalysisBuilder<Builder> {
		private double start = 0, end = 1, step = 0.1, error = 1e-6;

		/** The times start, start + step, ... up to end. */
		public Builder timePoints(double start, double end, double step) {
			this.start = start;
			this.end = end;
			this.step = step;
			return this;
		}

		/** The probability mass the uniformization may leave out at each step. */
		public Builder error(double error) {
			this.error = error;
			return this;
		}

		public GSPNTransient build() {
			return new GSPNTransient(this);
		}
	}

	private GSPNTransient(Builder options) {
		super(options, true);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public Pair<Map<Marking, Integer>, double[][]> compute(PetriNet net, Marking initial) {
		MarkovChain c = new MarkovChain(net, initial, options);
		int n = (int) Math.floor((options.end - options.start) / options.step + 1e-9) + 1;
		return new Pair<>(c.getIndex(), c.transientProbabilities(options.start, options.step, n, options.error));
	}
}
