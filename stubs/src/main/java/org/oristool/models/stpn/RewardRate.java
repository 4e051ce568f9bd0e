// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn;

import java.util.Arrays;

import org.oristool.lello.ast.Expression;
import org.oristool.lello.parse.LelloParser;
import org.oristool.petrinet.Marking;

/** A reward on markings, such as "p1+2*p2" (a condition counts as 1 or 0); toString is the text. */
public class RewardRate {

	private final String text;
	private final Expression expression;

	private RewardRate(String text) {
		this.text = text;
		this.expression = LelloParser.parse(text);
	}

	/** Throws ParsingException when the text is not an expression. */
	public static RewardRate fromString(String text) {
		return new RewardRate(text);
	}

	/** The rewards of a ";"-separated list, each trimmed. */
	static RewardRate[] parseAll(String rewards) {
		return Arrays.stream(rewards.split(";")).map(r -> fromString(r.trim())).toArray(RewardRate[]::new);
	}

	/** The reward in the marking; it does not depend on time. */
	public double evaluate(double time, Marking m) {
		return expression.number(m::getTokens);
	}

	@Override
	public String toString() {
		return text;
	}
}
