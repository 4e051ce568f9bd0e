// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.oristool.analyzer.Succession;
import org.oristool.analyzer.graph.SuccessionGraph;
import org.oristool.analyzer.state.State;
import org.oristool.models.ValidationMessageCollector;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.pn.PetriTokensAdder;
import org.oristool.models.pn.PetriTokensRemover;
import org.oristool.models.stpn.AnalysisBuilder;
import org.oristool.models.stpn.AnalysisStandIn;
import org.oristool.models.stpn.trees.StochasticTransitionFeature;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;

/**
 * The state-class graph of a time Petri net, built breadth-first with TimedSuccessionEvaluator; classes
 * whose marking meets the stop condition are not expanded. excludeZeroProb leaves out firings possible
 * only on a set of measure zero. An infinite graph grows until the monitor interrupts it.
 */
public class TimedAnalysis extends AnalysisStandIn<TimedAnalysis.Builder, SuccessionGraph> {

	public static class Builder extends AnalysisBuilder<Builder> {
		private boolean excludeZeroProb;

		/** Accepted and not used, as markRegenerations. */
		public Builder includeAge(boolean includeAge) {
			return this;
		}

		public Builder excludeZeroProb(boolean excludeZeroProb) {
			this.excludeZeroProb = excludeZeroProb;
			return this;
		}

		public Builder markRegenerations(boolean markRegenerations) {
			return this;
		}

		public TimedAnalysis build() {
			return new TimedAnalysis(this);
		}
	}

	private TimedAnalysis(Builder options) {
		super(options, false);
	}

	public static Builder builder() {
		return new Builder();
	}

	/** Warns about transitions with no time interval, which then range over [0, inf]. */
	@Override
	public boolean canAnalyze(PetriNet net, ValidationMessageCollector c) {
		for (Transition t : net.getTransitions())
			if (t.getFeature(TimedTransitionFeature.class) == null && t.getFeature(StochasticTransitionFeature.class) == null)
				c.addWarning("Transition " + t + " has no time interval: [0, inf] is used");
		return true;
	}

	@Override
	public SuccessionGraph compute(PetriNet net, Marking initial) {
		TimedSuccessionEvaluator evaluator = new TimedSuccessionEvaluator(new PetriTokensRemover(), new PetriTokensAdder(),
				false, options.excludeZeroProb);
		State first = new InitialTimedStateBuilder(false, false).computeInitialState(net, initial);
		SuccessionGraph g = new SuccessionGraph();
		g.addNode(first);
		Deque<State> todo = new ArrayDeque<>(List.of(first));
		while (!todo.isEmpty() && !options.interrupted()) {
			State s = todo.poll();
			PetriStateFeature p = s.getFeature(PetriStateFeature.class);
			if (options.stopCondition().evaluate(p.getMarking()))
				continue;
			for (Transition t : p.getEnabled()) {
				Succession x = evaluator.computeSuccession(net, s, t);
				if (x == null || options.excludeZeroProb && TimedSuccessionEvaluator.firstToFire(
						s.getFeature(TimedStateFeature.class).zone(), TimedSuccessionEvaluator.variable(t), true) == null)
					continue;
				if (g.addNode(x.getChild()))
					todo.add(x.getChild());
				g.addSuccession(x);
			}
		}
		options.log(g.getNodes().size() + " state classes, " + g.getSuccessions().size() + " successions");
		return g;
	}
}
