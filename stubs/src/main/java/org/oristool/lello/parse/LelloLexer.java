// Stand-in for the analysis library, written from the project's calls.
package org.oristool.lello.parse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.oristool.lello.exception.ParsingException;
import org.oristool.lello.parse.Terminal.Kind;

/** Splits expression text into numbers (as 1.5e3), names and the symbols + - * / ^ ! ( ) , && || and comparisons. */
public class LelloLexer {

	private static final Pattern TOKEN = Pattern.compile("(\\p{javaWhitespace}+)|([\\p{Nd}.]+(?:[eE][+-]?\\p{Nd}+)?)"
			+ "|([\\p{L}_][\\p{L}\\p{Nd}_]*)|&&|\\|\\||[=!<>]=|[-+*/^!(),<>]");

	public List<Terminal> lex(String text) {
		List<Terminal> out = new ArrayList<>();
		Matcher m = TOKEN.matcher(text);
		for (int i = 0; i < text.length(); i = m.end()) {
			if (!m.region(i, text.length()).lookingAt())
				throw new ParsingException("Unexpected character '" + text.charAt(i) + "' at position " + (i + 1));
			if (m.group(1) == null)
				out.add(new Terminal(m.group(2) != null ? Kind.NUMBER : m.group(3) != null ? Kind.NAME : Kind.SYMBOL, m.group()));
		}
		out.add(new Terminal(Kind.END, ""));
		return out;
	}
}
