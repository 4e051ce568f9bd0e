// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer;

/** Marker for data attached to a succession. */
public interface SuccessionFeature {
}
