// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.pn;

import java.util.LinkedHashMap;
import java.util.Map;

import org.oristool.lello.ast.Expression;
import org.oristool.lello.parse.LelloParser;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.PetriNet;
import org.oristool.petrinet.TransitionFeature;

/**
 * Assignments "p=expr" after a firing, split at ';' if any, else at ','. All are evaluated on the reached
 * marking, then assigned at once; a fraction is rounded down, a negative value is an error.
 */
public class PostUpdater implements TransitionFeature {

	private final Map<String, Expression> assignments = new LinkedHashMap<>();

	public PostUpdater(String text, PetriNet net) {
		for (String a : text.trim().split(text.contains(";") ? "\\s*;\\s*" : "\\s*,\\s*")) {
			int eq = a.indexOf('=');
			String place = eq < 0 ? "" : a.substring(0, eq).trim();
			if (eq < 0 || !net.getPlaceNames().contains(place))
				throw new IllegalArgumentException("Bad marking update '" + a + "'");
			assignments.put(place, LelloParser.parse(a.substring(eq + 1)));
		}
	}

	public Marking update(Marking m) {
		Marking r = new Marking(m);
		for (Map.Entry<String, Expression> a : assignments.entrySet())
			r.setTokens(a.getKey(), (int) Math.floor(a.getValue().number(m::getTokens)));
		return r;
	}
}
