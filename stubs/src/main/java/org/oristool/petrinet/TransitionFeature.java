// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

/** Marker for data attached to a transition: timing, distribution, guards, updates. */
public interface TransitionFeature {
}
