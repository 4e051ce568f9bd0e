// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.oristool.analyzer.Succession;
import org.oristool.analyzer.SuccessionEvaluator;
import org.oristool.analyzer.state.State;
import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.domain.DBMZone;
import org.oristool.math.expression.Variable;
import org.oristool.models.pn.InitialPetriStateBuilder;
import org.oristool.models.pn.PetriStateFeature;
import org.oristool.models.pn.PetriTokensAdder;
import org.oristool.models.pn.PetriTokensRemover;
import org.oristool.models.stpn.trees.StochasticTransitionFeature;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.Transition;

/**
 * State-class successor of a time Petri net: a transition fires only if, in the firing domain, its
 * time to fire can be the least. The child domain is the parent's restricted to that case, seen
 * from the firing instant, without the disabled and the newly enabled transitions, which are then
 * added back within their static intervals. The static helpers are shared with the stochastic
 * evaluator and the state-class analysis. Ties are allowed: the net is nondeterministic.
 */
public class TimedSuccessionEvaluator implements SuccessionEvaluator<PetriNet, Transition> {

	/** The arguments of the full library (token rules, checks) are not kept. */
	public TimedSuccessionEvaluator(PetriTokensRemover remover, PetriTokensAdder adder, boolean checkNewlyEnabled,
			boolean excludeZeroProb) {
	}

	@Override
	public Succession computeSuccession(PetriNet net, State state, Transition t) {
		PetriStateFeature p = state.getFeature(PetriStateFeature.class);
		DBMZone first = p.getEnabled().contains(t) ? firstToFire(state.getFeature(TimedStateFeature.class).getZone(), variable(t), false) : null;
		if (first == null)
			return null;
		State child = InitialPetriStateBuilder.computeInitialState(net, net.fire(p.getMarking(), t));
		Set<Transition> newly = net.getNewlyEnabled(p.getMarking(), t, child.getFeature(PetriStateFeature.class).getMarking());
		List<Variable> persistent = new ArrayList<>();
		for (Transition u : child.getFeature(PetriStateFeature.class).getEnabled())
			if (!newly.contains(u))
				persistent.add(variable(u));
		DBMZone z = first.shift(variable(t), persistent);
		enable(z, newly);
		child.addFeature(new TimedStateFeature(z));
		return new Succession(state, t, child);
	}

	/** The variable of a transition's time to fire: named as the transition. */
	public static Variable variable(Transition t) {
		return new Variable(t.getName());
	}

	/** The static interval of t: the support of its distribution, else its timed feature, else [0, inf]. */
	public static OmegaBigDecimal[] interval(Transition t) {
		TimedTransitionFeature f = t.getFeature(TimedTransitionFeature.class);
		StochasticTransitionFeature s = t.getFeature(StochasticTransitionFeature.class);
		return s != null ? new OmegaBigDecimal[] { s.getEFT(), s.getLFT() }
				: f != null ? new OmegaBigDecimal[] { f.getEFT(), f.getLFT() } : new OmegaBigDecimal[] { OmegaBigDecimal.ZERO, OmegaBigDecimal.POSITIVE_INFINITY };
	}

	/** Adds the newly enabled transitions to the zone, each within its static interval. */
	public static void enable(DBMZone z, Collection<Transition> transitions) {
		for (Transition t : transitions)
			z.addVariable(variable(t), interval(t)[0], interval(t)[1]);
	}

	/**
	 * The zone restricted to f firing first, or null if f cannot. When strict, also null if f can
	 * fire first only on a set of measure zero: the restriction fixes a difference the zone left free.
	 */
	public static DBMZone firstToFire(DBMZone z, Variable f, boolean strict) {
		DBMZone r = new DBMZone(z);
		for (Variable u : z.getVariables())
			if (!u.equals(f))
				r.imposeBound(f, u, OmegaBigDecimal.ZERO);
		if (r.isEmpty())
			return null;
		List<Variable> all = new ArrayList<>(z.getVariables());
		all.add(Variable.TSTAR);
		for (Variable x : strict ? all : List.<Variable>of())
			for (Variable y : all)
				if (!x.equals(y) && r.isFixed(x, y) && !z.isFixed(x, y))
					return null;
		return r;
	}
}
