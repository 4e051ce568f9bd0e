/*
 * Stores a transition's firing time distribution and converts between it and a map of named text
 * fields, which the descriptor saves as attributes and the editor shows. toFields flattens each
 * function kind into texts through a visitor. toFunction parses and checks those texts, throwing
 * IllegalArgumentException with a user message on the first bad field. getLabel goes through
 * toFields, so the label shows the same texts that are saved. convertToPNProperty hands the
 * function to the engine, computing a piecewise expolynomial's normalisation factor at that point.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.stochastic;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.AbstractStochasticFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.IStochasticFunctionVisitor;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndDeterministicFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndErlangFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExpolynomialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndExponentialFunction;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndStochasticTransitionProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndUniformFunction;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.AbstractTextSatelliteProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.ISatelliteTextProvider;
import it.unifi.dsi.stlab.oris2.sirio.normalizer.SirioNormalizer;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds one transition's firing time distribution as one of the engine's stochastic functions,
 * kept as entered; a piecewise expolynomial is normalised when converted. The static methods turn
 * a function into named field texts and back, for the .xpn attributes and the editor.
 */
public class StochasticProperty extends AbstractTextSatelliteProperty {
	/**
	 * StochasticFeature uses this id as its feature id too, so the property and its feature share
	 * one key.
	 */
	public static final String PROPERTY_ID = "transition.stochastic";

	/**
	 * Field names, which are also the .xpn attribute names; FUNCTION holds one of KINDS. The
	 * intervals and expressions of a piecewise function are joined with ";" in one field each.
	 */
	public static final String FUNCTION = "function", EFT = "eft", LFT = "lft", EXPRESSION = "expression",
			RATE = "rate", K = "k", VALUE = "value", WEIGHT = "weight", PRIORITY = "priority";

	public static final String EXPONENTIAL = "exponential", UNIFORM = "uniform", ERLANG = "erlang",
			DETERMINISTIC = "deterministic", EXPOLYNOMIAL = "expolynomial", PIECEWISE = "piecewise expolynomial";

	public static final String[] KINDS = { EXPONENTIAL, UNIFORM, ERLANG, DETERMINISTIC, EXPOLYNOMIAL, PIECEWISE };

	/**
	 * Splits and joins the per-interval values inside one field; split keeps empty entries, so
	 * positions stay aligned across fields.
	 */
	public static final String SEPARATOR = ";";

	/**
	 * A new property starts as an exponential with rate "1".
	 */
	private AbstractStochasticFunction function = new PndExponentialFunction("1");

	public StochasticProperty() {
		super(PROPERTY_ID);
	}

	@Override
	public String getPropertyName() {
		return "Stochastic property";
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return StochasticPropertyGroup.getInstance();
	}

	public AbstractStochasticFunction getFunction() {
		return function;
	}

	/**
	 * The label follows every change.
	 */
	public void setFunction(AbstractStochasticFunction function) {
		this.function = function;
		updateSatelliteText();
	}

	@Override
	protected ISatelliteTextProvider getDefaultSatelliteTextProvider() {
		// The provider reads the function of the property it is given, not of this instance.
		return property -> getLabel(((StochasticProperty) property).function);
	}

	@Override
	public IPNProperty convertToPNProperty() {
		AbstractStochasticFunction f = function;
		if (f instanceof PndExpolynomialPiecewiseFunction) {
			PndExpolynomialPiecewiseFunction p = (PndExpolynomialPiecewiseFunction) f;
			double factor;
			try {
				// normalize gets the intervals and expressions as stored; the factor it returns
				// goes into a new function object, so the stored function keeps its own factor.
				factor = SirioNormalizer.normalize(p.getTimeIntervals(), p.getExpressions());
			} catch (RuntimeException e) {
				// a malformed expression is reported by the validator
				factor = 1.0;
			}
			f = new PndExpolynomialPiecewiseFunction(p.getTimeIntervals(), p.getExpressions(), factor);
		}
		return new PndStochasticTransitionProperty(f);
	}

	@Override
	public String getPropertyInfo() {
		return getLabel(function);
	}

	/**
	 * The text beside the transition, e.g. "EXP(2)", "U[1,3]", "IMM w=1 p=0" or "x on [0,1]".
	 */
	public static String getLabel(AbstractStochasticFunction f) {
		Map<String, String> m = toFields(f);
		// Scalar kinds are formatted straight from their fields; the other kinds go through
		// getIntervals, which throws IllegalArgumentException if a bound does not pass its checks.
		String kind = m.get(FUNCTION);
		if (EXPONENTIAL.equals(kind)) {
			return "EXP(" + m.get(RATE) + ")";
		} else if (ERLANG.equals(kind)) {
			return "ERL(" + m.get(K) + ", " + m.get(RATE) + ")";
		} else if (DETERMINISTIC.equals(kind)) {
			// A value equal to zero is shown as IMM instead of DET(0), followed by weight and
			// priority; value "0", weight "1" and priority "0" give "IMM w=1 p=0".
			String value = ExtBigDecimal.ZERO.equals(ExtBigDecimal.valueOf(m.get(VALUE))) ? "IMM" : "DET(" + m.get(VALUE) + ")";
			return value + " w=" + m.get(WEIGHT) + " p=" + m.get(PRIORITY);
		}
		List<TimeInterval> intervals = getIntervals(m);
		if (UNIFORM.equals(kind)) {
			// toFields gives a uniform function exactly one interval.
			return "U" + intervals.get(0);
		}
		List<String> expressions = getExpressions(m);
		StringJoiner label = new StringJoiner("; ");
		// The i-th expression is paired with the i-th interval, and the pieces are joined with ";
		// ", so expressions "x" and "2-x" on two intervals give "x on " plus the first interval's
		// text, then "; 2-x on " plus the second's.
		for (int i = 0; i < intervals.size(); i++) {
			label.add(expressions.get(i) + " on " + intervals.get(i));
		}
		return label.toString();
	}

	/**
	 * The function as field texts, keyed by the field names.
	 */
	public static Map<String, String> toFields(AbstractStochasticFunction f) {
		Map<String, String> m = new LinkedHashMap<>();
		f.accept(new IStochasticFunctionVisitor() {

			@Override
			public void visitUniformFunction(PndUniformFunction u) {
				m.put(FUNCTION, UNIFORM);
				putIntervals(m, Collections.singletonList(new TimeInterval(u.getEft(), u.getLft())));
			}

			@Override
			public void visitExponentialFunction(PndExponentialFunction e) {
				m.put(FUNCTION, EXPONENTIAL);
				// The exponential rate is kept as text, while the Erlang rate is a number turned
				// into text with toString.
				m.put(RATE, e.getLambda());
			}

			@Override
			public void visitErlangFunction(PndErlangFunction e) {
				m.put(FUNCTION, ERLANG);
				m.put(K, Integer.toString(e.getK()));
				m.put(RATE, e.getLambda().toString());
			}

			@Override
			public void visitDeterministicFunction(PndDeterministicFunction d) {
				m.put(FUNCTION, DETERMINISTIC);
				m.put(VALUE, d.getValue().toString());
				m.put(WEIGHT, d.getWeight());
				m.put(PRIORITY, Integer.toString(d.getPriority()));
			}

			@Override
			public void visitExpolynomialFunction(PndExpolynomialFunction e) {
				m.put(FUNCTION, EXPOLYNOMIAL);
				putIntervals(m, Collections.singletonList(new TimeInterval(e.getEft(), e.getLft())));
				m.put(EXPRESSION, e.getExpression());
			}

			@Override
			public void visitExpolynomialPiecewiseFunction(PndExpolynomialPiecewiseFunction p) {
				m.put(FUNCTION, PIECEWISE);
				putIntervals(m, p.getTimeIntervals());
				m.put(EXPRESSION, String.join(SEPARATOR, p.getExpressions()));
			}
		});
		return m;
	}

	/**
	 * Bounds go into two fields aligned by index: intervals [0,1] and [1,INF] give eft "0;1" and
	 * lft "1;INF".
	 */
	private static void putIntervals(Map<String, String> m, List<TimeInterval> intervals) {
		m.put(EFT, joinBounds(intervals.stream().map(TimeInterval::getEft)));
		m.put(LFT, joinBounds(intervals.stream().map(TimeInterval::getLft)));
	}

	/**
	 * One field text for the bounds of several intervals: infinity is "INF", a missing bound is
	 * empty.
	 */
	public static String joinBounds(Stream<ExtBigDecimal> bounds) {
		// A null bound becomes an empty entry instead of being dropped, so bounds 1, null and
		// infinity give "1;;INF" and later bounds keep their positions.
		return bounds.map(b -> b == null ? "" : b.isInfinity() ? "INF" : b.toString()).collect(Collectors.joining(SEPARATOR));
	}

	/**
	 * Builds the function the fields describe.
	 * 
	 * @throws IllegalArgumentException
	 *             with a message for the user when a field is missing or wrong
	 */
	public static AbstractStochasticFunction toFunction(Map<String, String> m) {
		// Scalar kinds are built before getIntervals is reached, so they need no eft or lft field;
		// any other kind, an unknown one included, must first pass the interval checks.
		String kind = m.get(FUNCTION);
		if (EXPONENTIAL.equals(kind)) {
			return new PndExponentialFunction(text(m, RATE));
		} else if (ERLANG.equals(kind)) {
			// Erlang needs k of at least 1 and a rate above zero; deterministic accepts a zero
			// value and needs a priority of at least 0.
			return new PndErlangFunction(integer(m, K, 1), number(m, RATE, true));
		} else if (DETERMINISTIC.equals(kind)) {
			return new PndDeterministicFunction(number(m, VALUE, false), text(m, WEIGHT), integer(m, PRIORITY, 0));
		}
		List<TimeInterval> intervals = getIntervals(m);
		TimeInterval first = intervals.get(0);
		if (UNIFORM.equals(kind)) {
			// A uniform function uses only the first interval, and its lft must be finite; any
			// further intervals are ignored.
			if (first.getLft().isInfinity()) {
				throw new IllegalArgumentException("The lft of a uniform function must be finite");
			}
			return new PndUniformFunction(first.getEft(), first.getLft());
		}
		List<String> expressions = getExpressions(m);
		// A missing expression field splits into one empty string, and a trailing separator leaves
		// an empty last entry, so both fail here; expolynomial then uses only the first interval
		// and expression.
		if (expressions.size() != intervals.size() || expressions.contains("")) {
			throw new IllegalArgumentException("Insert an expression for each interval");
		}
		if (EXPOLYNOMIAL.equals(kind)) {
			return new PndExpolynomialFunction(expressions.get(0), first.getEft(), first.getLft());
		} else if (PIECEWISE.equals(kind)) {
			// The factor passed here is 1.0; convertToPNProperty computes the normalisation factor
			// when the function is handed to the engine.
			return new PndExpolynomialPiecewiseFunction(intervals, expressions, 1.0);
		}
		throw new IllegalArgumentException("Unknown function " + kind);
	}

	/**
	 * The intervals of the eft and lft fields, each checked to hold 0 <= eft <= lft.
	 */
	public static List<TimeInterval> getIntervals(Map<String, String> m) {
		List<String> efts = split(text(m, EFT));
		List<String> lfts = split(text(m, LFT));
		List<TimeInterval> ret = new ArrayList<>();
		// The number of efts sets the number of intervals; lfts beyond that count are ignored, and
		// a missing one is read as empty text.
		for (int i = 0; i < efts.size(); i++) {
			ExtBigDecimal eft = ExtBigDecimal.valueOf(efts.get(i), null);
			String lftTxt = i < lfts.size() ? lfts.get(i) : "";
			// The exact text "INF" is matched only for the lft.
			ExtBigDecimal lft = "INF".equals(lftTxt) ? ExtBigDecimal.INFINITY : ExtBigDecimal.valueOf(lftTxt, null);
			if (eft == null || lft == null) {
				throw new IllegalArgumentException("Insert eft and lft of each interval");
			}
			TimeInterval ti = new TimeInterval(eft, lft);
			if (!ti.isValid()) {
				throw new IllegalArgumentException("Each interval needs 0 <= eft <= lft");
			}
			ret.add(ti);
		}
		return ret;
	}

	public static List<String> getExpressions(Map<String, String> m) {
		// A missing field gives a list holding one empty string, never an empty list.
		return split(m.getOrDefault(EXPRESSION, ""));
	}

	private static List<String> split(String s) {
		// The limit -1 keeps trailing empty entries, so "a;" splits into "a" and "", and each
		// entry is trimmed.
		return Arrays.stream(s.split(SEPARATOR, -1)).map(String::trim).collect(Collectors.toList());
	}

	private static String text(Map<String, String> m, String key) {
		String v = m.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw new IllegalArgumentException("Insert the " + key);
		}
		return v.trim();
	}

	private static ExtBigDecimal number(Map<String, String> m, String key, boolean positive) {
		ExtBigDecimal v = ExtBigDecimal.valueOf(text(m, key), null);
		// The lower limit depends on positive: a positive field needs compareTo of at least 1, so
		// a rate "0" is rejected, while otherwise 0 is enough, so a value "0" is accepted.
		if (v == null || v.compareTo(ExtBigDecimal.ZERO) < (positive ? 1 : 0)) {
			throw new IllegalArgumentException("The " + key + " must be a " + (positive ? "positive" : "non-negative") + " number");
		}
		return v;
	}

	private static int integer(Map<String, String> m, String key, int min) {
		try {
			// A non-integer and a value below min end in the same message: k "0" or k "two" both
			// give "The k must be an integer of at least 1".
			int v = Integer.parseInt(text(m, key));
			if (v >= min) {
				return v;
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		throw new IllegalArgumentException("The " + key + " must be an integer of at least " + min);
	}

}
