// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn;

import org.oristool.lello.ast.Expression;
import org.oristool.lello.parse.LelloParser;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;

/** A numeric expression over the token counts, such as "2*p0" or "1"; used for rates and weights. */
public record MarkingExpr(Expression expression) {

	/** Parses the text; with a net, every name must be one of its places. */
	public static MarkingExpr from(String text, PetriNet net) {
		Expression e = LelloParser.parse(text);
		for (String v : e.variables())
			if (net != null && !net.getPlaceNames().contains(v))
				throw new IllegalArgumentException("Place " + v + " is not present in the PN");
		return new MarkingExpr(e);
	}

	public double evaluate(Marking m) {
		return expression.number(m::getTokens);
	}
}
