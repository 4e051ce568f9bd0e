// Stand-in for the analysis library, written from the project's calls.
package org.oristool.petrinet;

import java.util.Map;
import java.util.TreeMap;

/**
 * Token counts by place name; places not set hold no token. Equal markings have the same non-zero
 * counts. toString lists the non-zero places sorted by name, as "p0=1, p2=3", or "(empty)".
 */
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

	public void addTokens(Place p, int n) {
		setTokens(p.getName(), getTokens(p) + n);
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
		if (tokens.isEmpty())
			return "(empty)";
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, Integer> e : tokens.entrySet())
			b.append(b.length() == 0 ? "" : ", ").append(e.getKey()).append('=').append(e.getValue());
		return b.toString();
	}
}
