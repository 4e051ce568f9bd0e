// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math;

import java.math.BigDecimal;
import java.math.MathContext;

/** A BigDecimal or plus or minus infinity, written "inf" and "-inf". */
public class OmegaBigDecimal implements Comparable<OmegaBigDecimal> {

	public static final OmegaBigDecimal ZERO = new OmegaBigDecimal(BigDecimal.ZERO);
	public static final OmegaBigDecimal ONE = new OmegaBigDecimal(BigDecimal.ONE);
	public static final OmegaBigDecimal POSITIVE_INFINITY = new OmegaBigDecimal(1);
	public static final OmegaBigDecimal NEGATIVE_INFINITY = new OmegaBigDecimal(-1);

	private final BigDecimal value; // null when infinite
	private final int infinity; // +1, -1 or 0 when finite

	private OmegaBigDecimal(int infinity) {
		this.value = null;
		this.infinity = infinity;
	}

	public OmegaBigDecimal(BigDecimal value) {
		this.value = value;
		this.infinity = 0;
	}

	/** A decimal number. */
	public OmegaBigDecimal(String text) {
		this(new BigDecimal(text.trim()));
	}

	public boolean isFinite() {
		return infinity == 0;
	}

	/** The finite value; an ArithmeticException when infinite. */
	public BigDecimal bigDecimalValue() {
		if (value == null)
			throw new ArithmeticException("Infinite value " + this);
		return value;
	}

	public int signum() {
		return value == null ? infinity : value.signum();
	}

	public double doubleValue() {
		return value == null ? infinity * Double.POSITIVE_INFINITY : value.doubleValue();
	}

	public OmegaBigDecimal negate() {
		return value == null ? (infinity > 0 ? NEGATIVE_INFINITY : POSITIVE_INFINITY) : new OmegaBigDecimal(value.negate());
	}

	public OmegaBigDecimal add(OmegaBigDecimal o) {
		if (value != null && o.value != null)
			return new OmegaBigDecimal(value.add(o.value));
		if (infinity * o.infinity < 0)
			throw new ArithmeticException("inf - inf");
		return infinity != 0 ? this : o;
	}

	/** The quotient of a finite value. */
	public OmegaBigDecimal divide(BigDecimal divisor, MathContext mc) {
		return new OmegaBigDecimal(bigDecimalValue().divide(divisor, mc));
	}

	public OmegaBigDecimal min(OmegaBigDecimal o) {
		return compareTo(o) <= 0 ? this : o;
	}

	public OmegaBigDecimal max(OmegaBigDecimal o) {
		return compareTo(o) >= 0 ? this : o;
	}

	@Override
	public int compareTo(OmegaBigDecimal o) {
		if (value != null && o.value != null)
			return value.compareTo(o.value);
		return Integer.compare(infinity, o.infinity);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof OmegaBigDecimal && compareTo((OmegaBigDecimal) o) == 0;
	}

	@Override
	public int hashCode() {
		return value == null ? infinity : value.stripTrailingZeros().hashCode();
	}

	@Override
	public String toString() {
		return value == null ? (infinity > 0 ? "inf" : "-inf") : value.toPlainString();
	}
}
