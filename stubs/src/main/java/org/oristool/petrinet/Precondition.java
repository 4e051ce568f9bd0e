// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** An arc from a place to a transition, of multiplicity one. */
public record Precondition(Place place, Transition transition) {
}
