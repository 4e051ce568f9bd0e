// Stand-in for the analysis library: internal base of its analyses.
package org.oristool.models.stpn;

import org.oristool.models.Engine;
import org.oristool.models.ValidationMessageCollector;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/** An analysis of a net with the options of its builder; it needs stochastic transitions, only EXP and IMM if markovian. */
public abstract class AnalysisStandIn<B extends AnalysisBuilder<?>, R> implements Engine<PetriNet, Marking, R> {

	protected final B options;
	private final boolean markovian;

	protected AnalysisStandIn(B options, boolean markovian) {
		this.options = options;
		this.markovian = markovian;
	}

	@Override
	public boolean canAnalyze(PetriNet net, ValidationMessageCollector c) {
		return MarkovChain.check(net, c, markovian);
	}
}
