// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** An inhibitor arc: the transition is disabled while the place holds a token. */
public record InhibitorArc(Place place, Transition transition) {
}
