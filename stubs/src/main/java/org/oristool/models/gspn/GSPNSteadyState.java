// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.gspn;

import java.util.LinkedHashMap;
import java.util.Map;

import org.oristool.models.stpn.AnalysisBuilder;
import org.oristool.models.stpn.AnalysisStandIn;
import org.oristool.models.stpn.MarkovChain;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/** Long-run probabilities of the tangible markings of an EXP/IMM net, iterating its uniformized MarkovChain. */
public class GSPNSteadyState extends AnalysisStandIn<GSPNSteadyState.Builder, Map<Marking, Double>> {

	public static class Builder extends AnalysisBuilder<Builder> {
		public GSPNSteadyState build() {
			return new GSPNSteadyState(this);
		}
	}

	private GSPNSteadyState(Builder options) {
		super(options, true);
	}

	public static Builder builder() {
		return new Builder();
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
