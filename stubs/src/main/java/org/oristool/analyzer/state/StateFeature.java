// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer.state;

/** Marker for data attached to a state. */
public interface StateFeature {
}
