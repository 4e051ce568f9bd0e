// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer;

import org.oristool.analyzer.state.State;

/** Computes what firing an event from a state gives; null when the event cannot fire there. */
public interface SuccessionEvaluator<M, E extends Event> {

	Succession computeSuccession(M model, State state, E event);
}
