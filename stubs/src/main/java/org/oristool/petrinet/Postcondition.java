// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** An arc from a transition to a place, of multiplicity one. */
public record Postcondition(Transition transition, Place place) {
}
