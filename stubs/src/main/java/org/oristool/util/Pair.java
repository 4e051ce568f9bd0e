// Stand-in for the analysis library, written from the project's calls.
package org.oristool.util;

/** Two values. */
public record Pair<A, B>(A first, B second) {
}
