// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.tpn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
 * State-class successor of a time Petri net: t fires only if its time to fire can be the least. The child
 * domain is the parent's restricted to that, seen from the firing instant, with the newly enabled
 * transitions at their static intervals. Ties are allowed: the net is nondeterministic.
 */
public class TimedSuccessionEvaluator implements SuccessionEvaluator<PetriNet, Transition> {

	/** The arguments of the full library (token rules, checks) are not kept. */
	public TimedSuccessionEvaluator(PetriTokensRemover remover, PetriTokensAdder adder, boolean checkNewlyEnabled,
			boolean excludeZeroProb) {
	}

	@Override
	public Succession computeSuccession(PetriNet net, State state, Transition t) {
		PetriStateFeature p = state.getFeature(PetriStateFeature.class);
		DBMZone first = p.getEnabled().contains(t) ? firstToFire(state.getFeature(TimedStateFeature.class).zone(), variable(t), false) : null;
		if (first == null)
			return null;
		State child = InitialPetriStateBuilder.computeInitialState(net, net.fire(p.getMarking(), t));
		Set<Transition> newly = net.getNewlyEnabled(p.getMarking(), t, child.getFeature(PetriStateFeature.class).getMarking());
		List<Variable> persistent = child.getFeature(PetriStateFeature.class).getEnabled().stream().filter(u -> !newly.contains(u))
				.map(TimedSuccessionEvaluator::variable).collect(Collectors.toList());
		DBMZone z = first.shift(variable(t), persistent);
		enable(z, newly);
		child.addFeature(new TimedStateFeature(z));
		return new Succession(state, t, child);
	}

	/** The variable of a transition's time to fire: named as the transition. */
	public static Variable variable(Transition t) {
		return new Variable(t.getName());
	}

	/** Adds the transitions to the zone within their support, else their timed interval, else [0, inf]. */
	public static void enable(DBMZone z, Collection<Transition> transitions) {
		for (Transition t : transitions) {
			TimedTransitionFeature f = t.getFeature(TimedTransitionFeature.class);
			StochasticTransitionFeature s = t.getFeature(StochasticTransitionFeature.class);
			z.addVariable(variable(t), s != null ? s.getEFT() : f != null ? f.getEFT() : OmegaBigDecimal.ZERO,
					s != null ? s.getLFT() : f != null ? f.getLFT() : OmegaBigDecimal.POSITIVE_INFINITY);
		}
	}

	/** The zone restricted to f firing first; null if f cannot or, when strict, can only where a free difference is fixed. */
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
