// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math.expression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.oristool.lello.ast.Expression;
import org.oristool.lello.parse.LelloLexer;
import org.oristool.lello.parse.ListTerminalStream;
import org.oristool.lello.parse.Terminal.Kind;

/** A sum of terms c * x^k * Exp[-r x] in one variable, k natural, as in "0.5 * x^2 * Exp[-2 x] + 3 exp(-x)". */
public class Expolynomial {

	private final List<double[]> terms = new ArrayList<>(); // {c, k, r}
	private String variable = Variable.X.toString();

	private Expolynomial() {
	}

	public static Expolynomial fromString(String text) {
		Expolynomial e = new Expolynomial();
		Reader r = new Reader(text);
		do {
			double[] t = { r.sign(), 0, 0 };
			do {
				if (r.peek().kind() == Kind.NUMBER)
					t[0] *= r.number();
				else if (r.peek().text().equalsIgnoreCase("exp") && r.next() != null && r.expect("(")) {
					double a = r.sign();
					if (r.peek().kind() == Kind.NUMBER) {
						a *= r.number();
						r.take("*");
						e.variable(r, r.next(Kind.NAME));
					} else if (e.variable(r, r.next(Kind.NAME)) && r.take("*"))
						a *= r.number();
					r.expect(")");
					t[2] -= a;
				} else if (e.variable(r, r.next(Kind.NAME)) && r.take("^")) {
					double k = r.number();
					if (k != Math.rint(k) || k < 0)
						throw r.error();
					t[1] += k;
				} else
					t[1]++;
			} while (r.take("*") || !r.peek().is("+") && !r.peek().is("-") && r.peek().kind() != Kind.END);
			e.terms.add(t);
		} while (r.peek().kind() != Kind.END);
		return e;
	}

	/**
	 * Unlike the library, whose expolynomials take several variables, this stub allows one
	 * variable per expression and throws on a second.
	 */
	private boolean variable(Reader r, String name) {
		if (name.equalsIgnoreCase("exp") || r.seen && !name.equals(variable))
			throw r.error();
		variable = name;
		return r.seen = true;
	}

	/** Reads the terminals of the text, brackets taken as parentheses. */
	private static final class Reader extends ListTerminalStream {
		private final String text;
		private boolean seen;

		Reader(String text) {
			super(new LelloLexer().lex(text.replace('[', '(').replace(']', ')')));
			this.text = text;
		}

		double sign() {
			if (take("-"))
				return -1;
			take("+");
			return 1;
		}

		boolean expect(String s) {
			if (!take(s))
				throw error();
			return true;
		}

		String next(Kind k) {
			if (peek().kind() != k)
				throw error();
			return next().text();
		}

		double number() {
			return Double.parseDouble(next(Kind.NUMBER));
		}

		IllegalArgumentException error() {
			return new IllegalArgumentException("Bad expolynomial '" + text + "' at " + peek());
		}
	}

	/** Multiplies every coefficient by c, in place. */
	public void multiply(BigDecimal c) {
		for (double[] t : terms)
			t[0] *= c.doubleValue();
	}

	/** The same function written in another variable. */
	public Expolynomial withVariable(Variable v) {
		Expolynomial e = new Expolynomial();
		terms.forEach(t -> e.terms.add(t.clone()));
		e.variable = v.toString();
		return e;
	}

	/** The integral from a to b (either may be infinite); +inf when it diverges. */
	public double integrate(double a, double b) {
		double s = 0;
		for (double[] t : terms)
			if (t[0] != 0)
				s += primitive(t, b) - primitive(t, a);
		return Double.isNaN(s) ? Double.POSITIVE_INFINITY : s;
	}

	/** A primitive of c x^k e^{-r x}: c x^{k+1}/(k+1), or -c e^{-r x} sum_j k!/(j! r^{k-j+1}) x^j. */
	private static double primitive(double[] t, double x) {
		double c = t[0], r = t[2];
		int k = (int) t[1];
		if (r == 0)
			return Double.isInfinite(x) ? Double.NaN : c * Math.pow(x, k + 1) / (k + 1);
		if (Double.isInfinite(x))
			return Math.signum(x) == Math.signum(r) ? 0 : Double.NaN;
		double s = 0, f = 1; // f = k!/j!
		for (int j = k; j >= 0; j--) {
			s += f / Math.pow(r, k - j + 1) * Math.pow(x, j);
			f *= j;
		}
		return -c * Math.exp(-r * x) * s;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (double[] t : terms) {
			s.append(s.length() == 0 ? (t[0] < 0 ? "-" : "") : t[0] < 0 ? " - " : " + ").append(Expression.number(Math.abs(t[0])));
			if (t[1] != 0)
				s.append(" * ").append(variable).append(t[1] == 1 ? "" : "^" + (int) t[1]);
			if (t[2] != 0)
				s.append(" * Exp[").append(Expression.number(-t[2])).append(' ').append(variable).append(']');
		}
		return s.length() == 0 ? "0" : s.toString();
	}
}
