// Stand-in for the analysis library, written from the project's calls.
package org.oristool.lello.parse;

import java.util.ArrayList;
import java.util.List;

import org.oristool.lello.ast.Expression;
import org.oristool.lello.exception.ParsingException;
import org.oristool.lello.parse.Terminal.Kind;

/** Parses, loosest first: ||, &&, comparisons (not chained), + -, * /, unary - + !, ^ (right associative), operands. */
public class LelloParser {

	private static final String[][] LEVELS = { { "||" }, { "&&" }, { "==", "!=", "<=", ">=", "<", ">" }, { "+", "-" },
			{ "*", "/" } };

	public Expression parse(ListTerminalStream in) {
		Expression e = binary(in, 0);
		if (in.peek().kind() != Kind.END)
			throw new ParsingException("Unexpected " + in.peek());
		return e;
	}

	/** Parses a whole text, as the classes that evaluate expressions do. */
	public static Expression parse(String text) {
		return new LelloParser().parse(new ListTerminalStream(new LelloLexer().lex(text)));
	}

	private Expression binary(ListTerminalStream in, int level) {
		if (level == LEVELS.length)
			return unary(in);
		Expression e = binary(in, level + 1);
		for (boolean more = true; more;) {
			more = false;
			for (String op : LEVELS[level])
				if (in.take(op)) {
					e = Expression.operator(op, e, binary(in, level + 1));
					more = level != 2; // comparisons do not chain
					break;
				}
		}
		return e;
	}

	private Expression unary(ListTerminalStream in) {
		Terminal t = in.peek();
		if (in.take("-") || in.take("!") || in.take("+"))
			return Expression.operator(t.text(), unary(in));
		Expression base = primary(in);
		return in.take("^") ? Expression.operator("^", base, unary(in)) : base;
	}

	private Expression primary(ListTerminalStream in) {
		Terminal t = in.next();
		if (t.kind() == Kind.NUMBER) {
			try {
				return Expression.number(Double.parseDouble(t.text()));
			} catch (NumberFormatException e) {
				throw new ParsingException("Bad number " + t);
			}
		}
		if (t.is("(")) {
			Expression e = binary(in, 0);
			expect(in, ")");
			return e;
		}
		if (t.kind() != Kind.NAME)
			throw new ParsingException("Unexpected " + t);
		if (!in.take("("))
			return Expression.variable(t.text());
		List<Expression> args = new ArrayList<>();
		for (boolean more = !in.peek().is(")"); more; more = in.take(","))
			args.add(binary(in, 0));
		expect(in, ")");
		return Expression.call(t.text(), args);
	}

	private static void expect(ListTerminalStream in, String symbol) {
		if (!in.next().is(symbol))
			throw new ParsingException("Missing '" + symbol + "'");
	}
}
