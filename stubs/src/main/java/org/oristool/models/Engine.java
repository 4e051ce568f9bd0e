// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models;

/** An analysis of a model M from an initial state S giving a result R. */
public interface Engine<M, S, R> {

	/** Adds to the collector what prevents or spoils the analysis of the model; true if it can run. */
	boolean canAnalyze(M model, ValidationMessageCollector collector);

	R compute(M model, S initialState);
}
