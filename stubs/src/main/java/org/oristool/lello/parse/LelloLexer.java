// Stand-in for the analysis library, written from the project's calls.
package org.oristool.lello.parse;

import java.util.ArrayList;
import java.util.List;

import org.oristool.lello.exception.ParsingException;
import org.oristool.lello.parse.Terminal.Kind;

/** Splits expression text into numbers, names and the symbols + - * / ^ ! ( ) , and comparisons. */
public class LelloLexer {

	private static final String[] SYMBOLS = { "&&", "||", "==", "!=", "<=", ">=", "<", ">", "+", "-", "*", "/", "^", "!", "(",
			")", "," };

	public List<Terminal> lex(String text) {
		List<Terminal> out = new ArrayList<>();
		int i = 0;
		next: while (i < text.length()) {
			char c = text.charAt(i);
			int j = i + 1;
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			if (Character.isDigit(c) || c == '.') {
				while (j < text.length() && (Character.isDigit(text.charAt(j)) || text.charAt(j) == '.'))
					j++;
				if (j < text.length() && (text.charAt(j) == 'e' || text.charAt(j) == 'E')) {
					int k = j + 1;
					if (k < text.length() && (text.charAt(k) == '+' || text.charAt(k) == '-'))
						k++;
					if (k < text.length() && Character.isDigit(text.charAt(k))) {
						j = k;
						while (j < text.length() && Character.isDigit(text.charAt(j)))
							j++;
					}
				}
				out.add(new Terminal(Kind.NUMBER, text.substring(i, j)));
			} else if (Character.isLetter(c) || c == '_') {
				while (j < text.length() && (Character.isLetterOrDigit(text.charAt(j)) || text.charAt(j) == '_'))
					j++;
				out.add(new Terminal(Kind.NAME, text.substring(i, j)));
			} else {
				for (String s : SYMBOLS)
					if (text.startsWith(s, i)) {
						out.add(new Terminal(Kind.SYMBOL, s));
						i += s.length();
						continue next;
					}
				throw new ParsingException("Unexpected character '" + c + "' at position " + (i + 1));
			}
			i = j;
		}
		out.add(new Terminal(Kind.END, ""));
		return out;
	}
}
