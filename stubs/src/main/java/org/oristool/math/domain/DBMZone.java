// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.expression.Variable;

/**
 * A difference-bound matrix: constraints a - b <= c over some variables and the reference Variable.TSTAR,
 * which stands for 0. Bounds are read after closing the matrix (Floyd-Warshall), so they are the tightest.
 */
public class DBMZone {

	private final List<Variable> vars = new ArrayList<>(); // index 0 is TSTAR
	private OmegaBigDecimal[][] b;
	private boolean closed;

	public DBMZone(Variable... variables) {
		vars.add(Variable.TSTAR);
		b = new OmegaBigDecimal[][] { { OmegaBigDecimal.ZERO } };
		for (Variable v : variables)
			addVariable(v, OmegaBigDecimal.NEGATIVE_INFINITY, OmegaBigDecimal.POSITIVE_INFINITY);
	}

	public DBMZone(DBMZone z) {
		vars.addAll(z.vars);
		b = Arrays.stream(z.b).map(OmegaBigDecimal[]::clone).toArray(OmegaBigDecimal[][]::new);
		closed = z.closed;
	}

	/** The variables, without TSTAR, in order of addition. */
	public List<Variable> getVariables() {
		return vars.subList(1, vars.size());
	}

	/** Adds v, unrelated to the others, with lower <= v <= upper (v must be new). */
	public void addVariable(Variable v, OmegaBigDecimal lower, OmegaBigDecimal upper) {
		if (vars.contains(v))
			throw new IllegalArgumentException("Variable " + v + " already in the zone");
		int n = b.length;
		OmegaBigDecimal[][] g = new OmegaBigDecimal[n + 1][n + 1];
		for (int i = 0; i <= n; i++)
			for (int j = 0; j <= n; j++)
				g[i][j] = i < n && j < n ? b[i][j] : i == j ? OmegaBigDecimal.ZERO : OmegaBigDecimal.POSITIVE_INFINITY;
		vars.add(v);
		b = g;
		g[n][0] = upper;
		g[0][n] = lower.negate();
		closed = false;
	}

	/** Sets the bound a - b <= c, replacing the previous one. */
	public void setCoefficient(Variable x, Variable y, OmegaBigDecimal c) {
		b[index(x)][index(y)] = c;
		closed = false;
	}

	/** Adds the constraint a - b <= c, keeping the tighter bound. */
	public void imposeBound(Variable x, Variable y, OmegaBigDecimal c) {
		setCoefficient(x, y, c.min(b[index(x)][index(y)]));
	}

	/** The tightest c with x - y <= c in the zone. */
	public OmegaBigDecimal getBound(Variable x, Variable y) {
		close();
		return b[index(x)][index(y)];
	}

	/** True when x - y is fixed by the zone. */
	public boolean isFixed(Variable x, Variable y) {
		OmegaBigDecimal s = getBound(x, y);
		return s.isFinite() && s.add(getBound(y, x)).signum() == 0;
	}

	public boolean isEmpty() {
		close();
		return IntStream.range(0, b.length).anyMatch(i -> b[i][i].signum() < 0);
	}

	/** The zone seen when f reaches 0 (each kept v becomes v - f), over the kept variables only; with f = TSTAR a projection. */
	public DBMZone shift(Variable f, Collection<Variable> keep) {
		close();
		DBMZone z = new DBMZone();
		for (Variable v : keep)
			if (!v.equals(f))
				z.addVariable(v, getBound(f, v).negate(), getBound(v, f));
		for (Variable u : z.getVariables())
			for (Variable v : z.getVariables())
				if (!u.equals(v))
					z.setCoefficient(u, v, getBound(u, v));
		z.close();
		return z;
	}

	private void close() {
		if (closed)
			return;
		int n = b.length;
		for (int k = 0; k < n; k++)
			for (int i = 0; i < n; i++)
				for (int j = 0; j < n; j++)
					if (b[i][k].isFinite() && b[k][j].isFinite())
						b[i][j] = b[i][j].min(b[i][k].add(b[k][j]));
		closed = true;
	}

	private int index(Variable v) {
		int i = vars.indexOf(v);
		if (i < 0)
			throw new IllegalArgumentException("Variable " + v + " not in the zone");
		return i;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DBMZone z && z.vars.size() == vars.size() && z.vars.containsAll(vars)
				&& vars.stream().allMatch(x -> vars.stream().allMatch(y -> getBound(x, y).equals(z.getBound(x, y))));
	}

	@Override
	public int hashCode() {
		return vars.stream().mapToInt(Variable::hashCode).sum();
	}

	/** One line per variable, "lower <= v <= upper", then the finite bounds "u - v <= c". */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (Variable v : getVariables())
			s.append(getBound(Variable.TSTAR, v).negate()).append(" <= ").append(v).append(" <= ").append(getBound(v, Variable.TSTAR)).append('\n');
		for (Variable u : getVariables())
			for (Variable v : getVariables())
				if (!u.equals(v) && getBound(u, v).isFinite())
					s.append(u).append(" - ").append(v).append(" <= ").append(getBound(u, v)).append('\n');
		return s.toString();
	}
}
