// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

import org.oristool.lello.ast.Expression;
import org.oristool.lello.parse.LelloParser;

/** A condition on markings, such as "p0+p1>0 && p2==0"; place names stand for their token counts. */
public interface MarkingCondition {

	/** Never satisfied. */
	MarkingCondition NONE = m -> false;

	boolean evaluate(Marking m);

	/** Parses the text; throws ParsingException when it is not an expression. */
	static MarkingCondition fromString(String text) {
		Expression e = LelloParser.parse(text);
		return new MarkingCondition() {
			@Override
			public boolean evaluate(Marking m) {
				return e.bool(m::getTokens);
			}

			@Override
			public String toString() {
				return text;
			}
		};
	}
}
