// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** An arc from a place to a transition, of multiplicity one. */
public class Precondition {

	public final Place place;
	public final Transition transition;

	public Precondition(Place place, Transition transition) {
		this.place = place;
		this.transition = transition;
	}
}
