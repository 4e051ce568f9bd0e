// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math.expression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.oristool.lello.parse.LelloLexer;
import org.oristool.lello.parse.Terminal;
import org.oristool.lello.parse.Terminal.Kind;

/**
 * A sum of terms c * x^k * Exp[-r x] in one variable, k a natural number. The text form accepts
 * terms joined by + and -, factors joined by * or written side by side, and Exp[...] or exp(...)
 * around a multiple of the variable, e.g. "0.5 * x^2 * Exp[-2 x] + 3 exp(-x)".
 */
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
				if (r.at(Kind.NUMBER))
					t[0] *= r.number();
				else if (r.peek().equalsIgnoreCase("exp") && r.take(r.peek()) && r.expect("(")) {
					double a = r.sign();
					if (r.at(Kind.NUMBER)) {
						a *= r.number();
						r.take("*");
						e.variable(r, r.name());
					} else if (e.variable(r, r.name()) && r.take("*"))
						a *= r.number();
					r.expect(")");
					t[2] -= a;
				} else if (e.variable(r, r.name()) && r.take("^")) {
					double k = r.number();
					if (k != Math.rint(k) || k < 0)
						throw r.error();
					t[1] += k;
				} else
					t[1]++;
			} while (r.take("*") || !r.peek().equals("+") && !r.peek().equals("-") && !r.at(Kind.END));
			e.terms.add(t);
		} while (!r.at(Kind.END));
		return e;
	}

	private boolean variable(Reader r, String name) {
		if (name.equalsIgnoreCase("exp") || r.seen && !name.equals(variable))
			throw r.error();
		variable = name;
		return r.seen = true;
	}

	/** Reads the terminals of the text, brackets taken as parentheses. */
	private static final class Reader {
		private final String text;
		private final List<Terminal> terminals;
		private int pos;
		private boolean seen;

		Reader(String text) {
			this.text = text;
			this.terminals = new LelloLexer().lex(text.replace('[', '(').replace(']', ')'));
		}

		boolean at(Kind k) {
			return terminals.get(pos).getKind() == k;
		}

		String peek() {
			return terminals.get(pos).getText();
		}

		boolean take(String s) {
			boolean found = !at(Kind.END) && peek().equals(s);
			pos += found ? 1 : 0;
			return found;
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

		double number() {
			if (!at(Kind.NUMBER))
				throw error();
			return Double.parseDouble(terminals.get(pos++).getText());
		}

		String name() {
			if (!at(Kind.NAME))
				throw error();
			return terminals.get(pos++).getText();
		}

		IllegalArgumentException error() {
			return new IllegalArgumentException("Bad expolynomial '" + text + "' at " + terminals.get(pos));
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
			s.append(s.length() == 0 ? (t[0] < 0 ? "-" : "") : t[0] < 0 ? " - " : " + ").append(num(Math.abs(t[0])));
			if (t[1] != 0)
				s.append(" * ").append(variable).append(t[1] == 1 ? "" : "^" + (int) t[1]);
			if (t[2] != 0)
				s.append(" * Exp[").append(num(-t[2])).append(' ').append(variable).append(']');
		}
		return s.length() == 0 ? "0" : s.toString();
	}

	private static String num(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
	}
}
