// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.gspn;

import java.util.LinkedHashMap;
import java.util.Map;

import org.oristool.models.Engine;
import org.oristool.models.ValidationMessageCollector;
import org.oristool.models.stpn.AnalysisBuilder;
import org.oristool.models.stpn.MarkovChain;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/**
 * Long-run probabilities of the tangible markings of a net whose transitions are all EXP or IMM,
 * reached by iterating its uniformized Markov chain from the initial marking (see MarkovChain).
 */
public class GSPNSteadyState implements Engine<PetriNet, Marking, Map<Marking, Double>> {

	public static class Builder extends AnalysisBuilder<Builder> {
		public GSPNSteadyState build() {
			return new GSPNSteadyState(this);
		}
	}

	private final Builder options;

	private GSPNSteadyState(Builder options) {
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
	public Map<Marking, Double> compute(PetriNet net, Marking initial) {
		MarkovChain c = new MarkovChain(net, initial, options);
		double[] p = c.steadyState();
		Map<Marking, Double> out = new LinkedHashMap<>();
		for (int i = 0; i < p.length; i++)
			out.put(c.getStates().get(i), p[i]);
		return out;
	}
}
