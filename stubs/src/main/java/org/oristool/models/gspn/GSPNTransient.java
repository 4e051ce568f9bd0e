// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.gspn;

import java.util.Map;

import org.oristool.models.Engine;
import org.oristool.models.ValidationMessageCollector;
import org.oristool.models.stpn.AnalysisBuilder;
import org.oristool.models.stpn.MarkovChain;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.util.Pair;

/**
 * Transient probabilities of the tangible markings of a net whose transitions are all EXP or IMM,
 * solved exactly on its Markov chain by uniformization (see MarkovChain). The result maps each
 * marking to its column and gives the probabilities at each time point (rows).
 */
public class GSPNTransient implements Engine<PetriNet, Marking, Pair<Map<Marking, Integer>, double[][]>> {

	public static class Builder extends AnalysisBuilder<Builder> {
		private double start = 0;
		private double end = 1;
		private double step = 0.1;
		private double error = 1e-6;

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

	private final Builder options;

	private GSPNTransient(Builder options) {
		this.options = options;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public boolean canAnalyze(PetriNet net, ValidationMessageCollector c) {
		return MarkovChain.check(net, c, true);
	}

	@Override
	public Pair<Map<Marking, Integer>, double[][]> compute(PetriNet net, Marking initial) {
		MarkovChain c = new MarkovChain(net, initial, options);
		int n = (int) Math.floor((options.end - options.start) / options.step + 1e-9) + 1;
		return new Pair<>(c.getIndex(), c.transientProbabilities(options.start, options.step, n, options.error));
	}
}
