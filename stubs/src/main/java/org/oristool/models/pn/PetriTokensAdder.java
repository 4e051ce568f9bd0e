// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

/** Names the standard rule that adds one token per output arc; the rule itself is PetriNet.fire. */
public class PetriTokensAdder {
}
