// Stand-in for the analysis library, written from the project's calls.
package org.oristool.analyzer.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.oristool.analyzer.Succession;
import org.oristool.analyzer.state.State;

/** States (equal states are one node, numbered from 0 in the order added) and the successions between them. */
public class SuccessionGraph {

	private final Map<State, Integer> nodes = new LinkedHashMap<>();
	private final List<Succession> successions = new ArrayList<>();

	/** Adds the state unless an equal one is present; true if it was added. */
	public boolean addNode(State s) {
		return nodes.putIfAbsent(s, nodes.size()) == null;
	}

	public void addSuccession(Succession s) {
		successions.add(s);
	}

	public Collection<State> getNodes() {
		return nodes.keySet();
	}

	public List<Succession> getSuccessions() {
		return successions;
	}

	/** The number of the node equal to s, or -1. */
	public int indexOf(State s) {
		return nodes.getOrDefault(s, -1);
	}
}
