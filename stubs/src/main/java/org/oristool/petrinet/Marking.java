// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

import java.util.TreeMap;

/** Token counts by place name, zero if not set; toString lists the non-zero ones sorted, as "p0=1, p2=3", or "(empty)". */
public class Marking {

	private final TreeMap<String, Integer> tokens = new TreeMap<>();

	public Marking() {
	}

	public Marking(Marking m) {
		tokens.putAll(m.tokens);
	}

	public int getTokens(Place p) {
		return getTokens(p.getName());
	}

	public int getTokens(String place) {
		return tokens.getOrDefault(place, 0);
	}

	public void setTokens(Place p, int n) {
		setTokens(p.getName(), n);
	}

	public void setTokens(String place, int n) {
		if (n < 0)
			throw new IllegalArgumentException("Negative token count " + n + " in place " + place);
		if (n == 0)
			tokens.remove(place);
		else
			tokens.put(place, n);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Marking && tokens.equals(((Marking) o).tokens);
	}

	@Override
	public int hashCode() {
		return tokens.hashCode();
	}

	@Override
	public String toString() {
		String s = tokens.toString(); // {p0=1, p2=3}
		return tokens.isEmpty() ? "(empty)" : s.substring(1, s.length() - 1);
	}
}
