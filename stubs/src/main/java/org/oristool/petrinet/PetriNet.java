// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.oristool.models.pn.PostUpdater;
import org.oristool.models.pn.ResetSet;

/**
 * A Petri net with inhibitor arcs; places and transitions keep their insertion order. Its firing rule
 * serves every evaluator and analysis. Ties among transitions due at the same time are settled by
 * Priority, then by weight (see StochasticTransitionFeature).
 */
public class PetriNet {

	private final Map<String, Place> places = new LinkedHashMap<>();
	private final Map<String, Transition> transitions = new LinkedHashMap<>();
	private final Map<Transition, List<Place>> inputs = new LinkedHashMap<>(), outputs = new LinkedHashMap<>(),
			inhibitors = new LinkedHashMap<>();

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

	public Transition getTransition(String name) {
		return transitions.get(name);
	}

	public Collection<String> getPlaceNames() {
		return places.keySet();
	}

	public Collection<String> getTransitionNames() {
		return transitions.keySet();
	}

	/** A token per input arc (two arcs from one place need two), empty inhibitor places, the EnablingFunction holds. */
	public boolean isEnabled(Transition t, Marking m) {
		EnablingFunction f = t.getFeature(EnablingFunction.class);
		return removeInputs(m, t) != null && inhibitors.getOrDefault(t, List.of()).stream().allMatch(p -> m.getTokens(p) == 0)
				&& (f == null || f.condition().evaluate(m));
	}

	public Set<Transition> getEnabledTransitions(Marking m) {
		return transitions.values().stream().filter(t -> isEnabled(t, m)).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/** The marking left once t takes its input tokens (one per arc), or null if a place runs short. */
	private Marking removeInputs(Marking m, Transition t) {
		Marking r = new Marking(m);
		for (Place p : inputs.getOrDefault(t, List.of())) {
			if (r.getTokens(p) == 0)
				return null;
			r.setTokens(p, r.getTokens(p) - 1);
		}
		return r;
	}

	/** The marking reached when the enabled transition t fires from m, PostUpdater applied last. */
	public Marking fire(Marking m, Transition t) {
		Marking r = removeInputs(m, t);
		if (r == null)
			throw new IllegalArgumentException("Transition " + t + " is not enabled in " + m);
		for (Place p : outputs.getOrDefault(t, List.of()))
			r.setTokens(p, r.getTokens(p) + 1);
		PostUpdater u = t.getFeature(PostUpdater.class);
		return u == null ? r : u.update(r);
	}

	/**
	 * The transitions enabled in next (reached by firing fired from m) whose clock restarts: fired, those
	 * not enabled in m or once its input tokens are removed, and those in its ResetSet.
	 */
	public Set<Transition> getNewlyEnabled(Marking m, Transition fired, Marking next) {
		Marking mid = removeInputs(m, fired);
		ResetSet reset = fired.getFeature(ResetSet.class);
		return getEnabledTransitions(next).stream().filter(t -> t == fired || !isEnabled(t, m) || !isEnabled(t, mid)
				|| reset != null && reset.transitions().contains(t)).collect(Collectors.toCollection(LinkedHashSet::new));
	}
}
