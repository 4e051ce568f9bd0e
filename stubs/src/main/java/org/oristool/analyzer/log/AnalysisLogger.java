// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer.log;

/** Receives the messages of an analysis. */
public interface AnalysisLogger {

	void log(String message);

	void debug(String message);
}
