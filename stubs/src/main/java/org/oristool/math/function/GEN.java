// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math.function;

import java.math.BigDecimal;
import java.math.MathContext;

import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.domain.DBMZone;
import org.oristool.math.expression.Expolynomial;
import org.oristool.math.expression.Variable;

/** A density over a zone; as a firing-time density the zone has one variable, an interval. */
public record GEN(DBMZone domain, Expolynomial density) {

	/** A density rate * e^{-rate v} on [lower, upper], scaled to total mass 1 when it has a mass. */
	public static GEN newTruncatedExp(Variable v, BigDecimal rate, OmegaBigDecimal lower, OmegaBigDecimal upper) {
		DBMZone d = new DBMZone(v);
		d.setCoefficient(v, Variable.TSTAR, upper);
		d.setCoefficient(Variable.TSTAR, v, lower.negate());
		Expolynomial e = Expolynomial.fromString(rate + " * Exp[-" + rate + " " + v + "]");
		GEN g = new GEN(d, e);
		OmegaBigDecimal mass = g.integrateOverDomain();
		if (mass.isFinite() && mass.signum() > 0)
			e.multiply(BigDecimal.ONE.divide(mass.bigDecimalValue(), MathContext.DECIMAL64));
		return g;
	}

	public DBMZone getDomain() {
		return domain;
	}

	/** The least value of the (one) variable of the domain. */
	public OmegaBigDecimal lower() {
		return domain.getBound(Variable.TSTAR, domain.getVariables().get(0)).negate();
	}

	/** The greatest value of the (one) variable of the domain. */
	public OmegaBigDecimal upper() {
		return domain.getBound(domain.getVariables().get(0), Variable.TSTAR);
	}

	public OmegaBigDecimal integrateOverDomain() {
		// This stub integrates in double precision over the first variable only; the library
		// integrates over every variable of the domain.
		double m = density.integrate(lower().doubleValue(), upper().doubleValue());
		return Double.isInfinite(m) ? OmegaBigDecimal.POSITIVE_INFINITY : new OmegaBigDecimal(BigDecimal.valueOf(m));
	}

	@Override
	public String toString() {
		return (density == null ? "" : density + " on ") + lower() + " <= " + domain.getVariables().get(0) + " <= " + upper();
	}
}
