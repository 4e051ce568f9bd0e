package it.unifi.dsi.stlab.oris2.utils;

import java.math.BigDecimal;

/**
 * A decimal that may also be positive infinity, for firing time bounds. Infinity is greater than
 * every finite value; equal means numerically equal (2 equals 2.00).
 */
public final class ExtBigDecimal implements Comparable<ExtBigDecimal> {

	public static final ExtBigDecimal ZERO = new ExtBigDecimal(BigDecimal.ZERO);
	/**
	 * Only this constant has a null value, because valueOf always wraps a parsed number.
	 */
	public static final ExtBigDecimal INFINITY = new ExtBigDecimal(null);

	/**
	 * null for infinity.
	 */
	private final BigDecimal value;

	private ExtBigDecimal(BigDecimal value) {
		this.value = value;
	}

	/**
	 * Parses a finite decimal; throws NumberFormatException when the text is not one.
	 */
	public static ExtBigDecimal valueOf(String s) {
		// Trimmed, so " 1.5 " parses. Null text throws NullPointerException here, so the
		// two-argument valueOf checks for null first.
		return new ExtBigDecimal(new BigDecimal(s.trim()));
	}

	/**
	 * Parses a finite decimal, giving dflt for null, empty or unparsable text.
	 */
	public static ExtBigDecimal valueOf(String s, ExtBigDecimal dflt) {
		if (s == null) {
			return dflt;
		}
		try {
			return valueOf(s);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public boolean isInfinity() {
		return value == null;
	}

	/**
	 * The finite value; infinity has none and throws ArithmeticException.
	 */
	public BigDecimal bigDecimalValue() {
		if (value == null) {
			throw new ArithmeticException("Infinity has no BigDecimal value");
		}
		return value;
	}

	@Override
	public int compareTo(ExtBigDecimal o) {
		if (value == null || o.value == null) {
			// true sorts after false, so an infinite value compares greater than a finite one, and
			// two infinities give 0.
			return Boolean.compare(value == null, o.value == null);
		}
		return value.compareTo(o.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ExtBigDecimal && compareTo((ExtBigDecimal) o) == 0;
	}

	@Override
	public int hashCode() {
		// Trailing zeros are stripped so numerically equal values hash alike, as equals requires:
		// 2 and 2.00 both hash as 2.
		return value == null ? 0 : value.stripTrailingZeros().hashCode() + 1;
	}

	/**
	 * The plain decimal text of a finite value; infinity is shown as the infinity sign.
	 */
	@Override
	public String toString() {
		// toPlainString gives no exponent: 1E+3 shows as 1000.
		return value == null ? "\u221e" : value.toPlainString();
	}

}
