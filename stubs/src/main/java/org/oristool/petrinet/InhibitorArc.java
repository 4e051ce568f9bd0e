// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** An inhibitor arc: the transition is disabled while the place holds a token. */
public class InhibitorArc {

	public final Place place;
	public final Transition transition;

	public InhibitorArc(Place place, Transition transition) {
		this.place = place;
		this.transition = transition;
	}
}
