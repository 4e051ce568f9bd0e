// Stand-in for the analysis library, written from the project's calls.
package org.oristool.lello.ast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.ToDoubleFunction;

/**
 * A parsed expression: a number, a variable, an operator or a call of min, max, abs or If(c,a,b) (op "num",
 * "var", the operator or "call"). Values are doubles or booleans (as numbers 1 or 0; a number as a boolean
 * is an IllegalArgumentException).
 */
public record Expression(String op, String name, double value, List<Expression> args) {

	public static Expression number(double value) {
		return new Expression("num", null, value, List.of());
	}

	public static Expression variable(String name) {
		return new Expression("var", name, 0, List.of());
	}

	public static Expression operator(String op, Expression... args) {
		return new Expression(op, null, 0, Arrays.asList(args));
	}

	public static Expression call(String name, List<Expression> args) {
		return new Expression("call", name, 0, args);
	}

	/** The names of the variables, not of the functions called. */
	public Set<String> variables() {
		Set<String> out = new TreeSet<>(op.equals("var") ? Set.of(name) : Set.of());
		args.forEach(a -> out.addAll(a.variables()));
		return out;
	}

	/** Evaluates to a Double or a Boolean, reading each variable from the given function. */
	public Object evaluate(ToDoubleFunction<String> variables) {
		switch (op) {
		case "num": return value;
		case "var": return variables.applyAsDouble(name);
		case "call": return call(variables);
		case "!": return !args.get(0).bool(variables);
		case "&&": return args.get(0).bool(variables) && args.get(1).bool(variables);
		case "||": return args.get(0).bool(variables) || args.get(1).bool(variables);
		default:
		}
		double a = args.get(0).number(variables);
		if (args.size() == 1)
			return op.equals("-") ? -a : a;
		double b = args.get(1).number(variables);
		switch (op) {
		case "+": return a + b;
		case "-": return a - b;
		case "*": return a * b;
		case "/": return a / b;
		case "^": return Math.pow(a, b);
		case "==": return a == b;
		case "!=": return a != b;
		case "<": return a < b;
		case "<=": return a <= b;
		case ">": return a > b;
		default: return a >= b;
		}
	}

	private Object call(ToDoubleFunction<String> variables) {
		String f = name.toLowerCase();
		if (f.equals("if") && args.size() == 3)
			return args.get(args.get(0).bool(variables) ? 1 : 2).evaluate(variables);
		double[] v = args.stream().mapToDouble(a -> a.number(variables)).toArray();
		if (v.length == 1 && f.equals("abs"))
			return Math.abs(v[0]);
		if (v.length >= 1 && f.equals("min"))
			return Arrays.stream(v).min().getAsDouble();
		if (v.length >= 1 && f.equals("max"))
			return Arrays.stream(v).max().getAsDouble();
		throw new IllegalArgumentException("Unknown function " + name + " with " + v.length + " arguments");
	}

	/** The value as a number; true and false count as 1 and 0. */
	public double number(ToDoubleFunction<String> variables) {
		Object v = evaluate(variables);
		return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : (Double) v;
	}

	/** The value as a condition; a number is an error. */
	public boolean bool(ToDoubleFunction<String> variables) {
		if (evaluate(variables) instanceof Boolean b)
			return b;
		throw new IllegalArgumentException("Not a condition: " + this);
	}

	@Override
	public String toString() {
		switch (op) {
		case "num": return value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value) : Double.toString(value);
		case "var": return name;
		case "call": return name + args.toString().replace('[', '(').replace(']', ')');
		default: return args.size() == 1 ? op + args.get(0) : "(" + args.get(0) + " " + op + " " + args.get(1) + ")";
		}
	}
}
