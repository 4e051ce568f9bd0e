// Stand-in for the analysis library, written from the project's calls.
package org.oristool.lello.parse;

/** A token of an expression: a number, a name, an operator or punctuation; END closes the list. */
public record Terminal(Kind kind, String text) {

	public enum Kind { NUMBER, NAME, SYMBOL, END }

	public boolean is(String symbol) {
		return kind == Kind.SYMBOL && text.equals(symbol);
	}

	@Override
	public String toString() {
		return kind == Kind.END ? "end of expression" : "'" + text + "'";
	}
}
