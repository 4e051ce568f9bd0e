// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import java.util.ArrayDeque;
import java.util.Deque;

import org.oristool.analyzer.Succession;
import org.oristool.analyzer.graph.SuccessionGraph;
import org.oristool.analyzer.state.State;
import org.oristool.models.Engine;
import org.oristool.models.ValidationMessageCollector;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.pn.PetriTokensAdder;
import org.oristool.models.pn.PetriTokensRemover;
import org.oristool.models.stpn.AnalysisBuilder;
import org.oristool.models.stpn.trees.StochasticTransitionFeature;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;

/**
 * The state-class graph of a time Petri net, built breadth-first from the initial class with
 * TimedSuccessionEvaluator; equal classes are one node. Classes whose marking satisfies the stop
 * condition are not expanded. With excludeZeroProb, firings possible only on a set of measure zero
 * are left out; includeAge and markRegenerations are accepted and not used. The graph of a net with
 * infinitely many classes grows until the monitor interrupts it; the graph built so far is returned.
 */
public class TimedAnalysis implements Engine<PetriNet, Marking, SuccessionGraph> {

	public static class Builder extends AnalysisBuilder<Builder> {
		private boolean includeAge;
		private boolean excludeZeroProb;

		public Builder includeAge(boolean includeAge) {
			this.includeAge = includeAge;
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

	private final Builder options;

	private TimedAnalysis(Builder options) {
		this.options = options;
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
		State first = new InitialTimedStateBuilder(false, options.includeAge).computeInitialState(net, initial);
		SuccessionGraph g = new SuccessionGraph();
		g.addNode(first);
		Deque<State> todo = new ArrayDeque<>();
		todo.add(first);
		while (!todo.isEmpty() && !options.interrupted()) {
			State s = todo.poll();
			PetriStateFeature p = s.getFeature(PetriStateFeature.class);
			if (options.stopCondition().evaluate(p.getMarking()))
				continue;
			for (Transition t : p.getEnabled()) {
				Succession x = evaluator.computeSuccession(net, s, t);
				if (x == null || options.excludeZeroProb && TimedSuccessionEvaluator.firstToFire(
						s.getFeature(TimedStateFeature.class).getZone(), TimedSuccessionEvaluator.variable(t), true) == null)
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
