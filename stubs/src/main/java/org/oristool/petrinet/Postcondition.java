// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** An arc from a transition to a place, of multiplicity one. */
public class Postcondition {

	public final Transition transition;
	public final Place place;

	public Postcondition(Transition transition, Place place) {
		this.transition = transition;
		this.place = place;
	}
}
