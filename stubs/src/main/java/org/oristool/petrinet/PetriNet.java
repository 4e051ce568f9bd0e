// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.oristool.models.pn.PostUpdater;
import org.oristool.models.pn.ResetSet;

/**
 * A Petri net with inhibitor arcs; places and transitions keep their insertion order.
 * <p>
 * The firing rule, shared by every evaluator and analysis:
 * <ul>
 * <li>{@link #isEnabled}: each input arc needs a token (two arcs from one place need two), each
 * inhibitor place must be empty and the {@link EnablingFunction}, if any, must hold;</li>
 * <li>{@link #getEnabledTransitions}: the enabled transitions in net order;</li>
 * <li>{@link #fire}: removes the input tokens, adds the output tokens, then applies the
 * {@link PostUpdater};</li>
 * <li>{@link #getNewlyEnabled}: after a firing, the enabled transitions whose clock restarts: the
 * fired one, those not enabled before or in the marking left once the input tokens are removed,
 * and those in the fired transition's {@link ResetSet}; the others are persistent.</li>
 * </ul>
 * Ties among transitions due at the same time are settled by
 * {@link org.oristool.models.pn.Priority#of} and then by weight (see StochasticTransitionFeature).
 */
public class PetriNet {

	private final Map<String, Place> places = new LinkedHashMap<>();
	private final Map<String, Transition> transitions = new LinkedHashMap<>();
	private final Map<Transition, List<Place>> inputs = new LinkedHashMap<>();
	private final Map<Transition, List<Place>> outputs = new LinkedHashMap<>();
	private final Map<Transition, List<Place>> inhibitors = new LinkedHashMap<>();

	public Place addPlace(String name) {
		return places.computeIfAbsent(name, Place::new);
	}

	public Transition addTransition(String name) {
		return transitions.computeIfAbsent(name, Transition::new);
	}

	public Precondition addPrecondition(Place p, Transition t) {
		inputs.computeIfAbsent(t, k -> new ArrayList<>()).add(p);
		return new Precondition(p, t);
	}

	public Postcondition addPostcondition(Transition t, Place p) {
		outputs.computeIfAbsent(t, k -> new ArrayList<>()).add(p);
		return new Postcondition(t, p);
	}

	public InhibitorArc addInhibitorArc(Place p, Transition t) {
		inhibitors.computeIfAbsent(t, k -> new ArrayList<>()).add(p);
		return new InhibitorArc(p, t);
	}

	public Collection<Place> getPlaces() {
		return places.values();
	}

	public Collection<Transition> getTransitions() {
		return transitions.values();
	}

	public Place getPlace(String name) {
		return places.get(name);
	}

	public Transition getTransition(String name) {
		return transitions.get(name);
	}

	public Collection<String> getPlaceNames() {
		return places.keySet();
	}

	public Collection<String> getTransitionNames() {
		return transitions.keySet();
	}

	public boolean isEnabled(Transition t, Marking m) {
		if (removeInputs(m, t) == null)
			return false;
		for (Place p : inhibitors.getOrDefault(t, List.of()))
			if (m.getTokens(p) > 0)
				return false;
		EnablingFunction f = t.getFeature(EnablingFunction.class);
		return f == null || f.getMarkingCondition().evaluate(m);
	}

	public Set<Transition> getEnabledTransitions(Marking m) {
		Set<Transition> out = new LinkedHashSet<>();
		for (Transition t : transitions.values())
			if (isEnabled(t, m))
				out.add(t);
		return out;
	}

	/** The marking left once t takes its input tokens (one per arc), or null if a place runs short. */
	private Marking removeInputs(Marking m, Transition t) {
		Marking r = new Marking(m);
		for (Place p : inputs.getOrDefault(t, List.of())) {
			if (r.getTokens(p) == 0)
				return null;
			r.addTokens(p, -1);
		}
		return r;
	}

	/** The marking reached when the enabled transition t fires from m. */
	public Marking fire(Marking m, Transition t) {
		Marking r = removeInputs(m, t);
		if (r == null)
			throw new IllegalArgumentException("Transition " + t + " is not enabled in " + m);
		for (Place p : outputs.getOrDefault(t, List.of()))
			r.addTokens(p, 1);
		PostUpdater u = t.getFeature(PostUpdater.class);
		return u == null ? r : u.update(r);
	}

	/** The transitions enabled in next (reached by firing fired from m) that are newly enabled. */
	public Set<Transition> getNewlyEnabled(Marking m, Transition fired, Marking next) {
		Marking mid = removeInputs(m, fired);
		ResetSet reset = fired.getFeature(ResetSet.class);
		Set<Transition> out = new LinkedHashSet<>();
		for (Transition t : getEnabledTransitions(next))
			if (t == fired || !isEnabled(t, m) || !isEnabled(t, mid) || reset != null && reset.getTransitions().contains(t))
				out.add(t);
		return out;
	}
}
