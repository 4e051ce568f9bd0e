// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer.log;

/** Lets a running analysis report progress and be interrupted. */
public interface AnalysisMonitor {

	boolean interruptRequested();

	void notifyMessage(String message);
}
