// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer;

/** Something that fires and labels a succession; its toString is shown to the user. */
public interface Event {
}
