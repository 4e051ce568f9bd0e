// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math.expression;

/** A named variable, equal to any other of the same name. */
public class Variable {

	/** The variable of one-dimensional densities. */
	public static final Variable X = new Variable("x");
	/** The reference of zones: the time elapsed, 0 in every bound "v - t* <= c". */
	public static final Variable TSTAR = new Variable("t*");

	private final String name;

	public Variable(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Variable && name.equals(((Variable) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
