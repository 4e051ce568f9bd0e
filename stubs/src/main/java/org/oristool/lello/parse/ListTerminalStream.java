// Stand-in for the analysis library, written from the project's calls.
package org.oristool.lello.parse;

import java.util.List;

/** Reads a list of terminals in order; past the end it keeps giving the last (END) terminal. */
public class ListTerminalStream {

	private final List<Terminal> terminals;
	private int pos;

	public ListTerminalStream(List<Terminal> terminals) {
		this.terminals = terminals;
	}

	public Terminal peek() {
		return terminals.get(Math.min(pos, terminals.size() - 1));
	}

	public Terminal next() {
		return terminals.get(Math.min(pos++, terminals.size() - 1));
	}

	/** Consumes the next terminal if it is the given symbol. */
	public boolean take(String symbol) {
		boolean found = peek().is(symbol);
		pos += found ? 1 : 0;
		return found;
	}
}
