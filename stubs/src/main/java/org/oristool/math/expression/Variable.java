// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math.expression;

/** A named variable, equal to any other of the same name. */
public record Variable(String name) {

	/** The variable of one-dimensional densities. */
	public static final Variable X = new Variable("x");
	/** The reference of zones: the time elapsed, 0 in every bound "v - t* <= c". */
	public static final Variable TSTAR = new Variable("t*");

	@Override
	public String toString() {
		return name;
	}
}
