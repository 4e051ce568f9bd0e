// Stand-in for the analysis library, written from the project's calls.
package org.oristool.models.stpn.trees;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;
import java.util.Random;

import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.domain.DBMZone;
import org.oristool.math.expression.Expolynomial;
import org.oristool.math.expression.Variable;
import org.oristool.math.function.GEN;
import org.oristool.math.function.PartitionedGEN;
import org.oristool.models.stpn.MarkingExpr;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.Transition;
import org.oristool.petrinet.TransitionFeature;

/**
 * The firing-time distribution and the weight of a stochastic transition: IMM (fires at once), DET
 * (after a fixed time), EXP (at the given rate times the clock-rate expression of the current marking)
 * or GEN (a density in x, pieces over intervals: uniform and Erlang; a uniform with equal ends is DET,
 * a DET of time 0 is IMM). Ties among transitions due at the same instant and of the same Priority
 * are split in proportion to the weights.
 */
public class StochasticTransitionFeature implements TransitionFeature {

	public enum Kind { IMM, DET, EXP, GEN }

	private static final MarkingExpr ONE = MarkingExpr.from("1", null);

	private Kind kind = Kind.GEN;
	private BigDecimal value; // DET time or EXP rate
	private MarkingExpr clockRate = ONE;
	private MarkingExpr weight = ONE;
	private PartitionedGEN density;

	public StochasticTransitionFeature() {
	}

	public static StochasticTransitionFeature newUniformInstance(BigDecimal eft, BigDecimal lft) {
		if (eft.compareTo(lft) == 0)
			return newDeterministicInstance(eft, ONE);
		return of(interval(eft, new OmegaBigDecimal(lft), BigDecimal.ONE.divide(lft.subtract(eft), MathContext.DECIMAL64).toString()));
	}

	public static StochasticTransitionFeature newExponentialInstance(BigDecimal rate, MarkingExpr clockRate) {
		StochasticTransitionFeature f = new StochasticTransitionFeature();
		f.kind = Kind.EXP;
		f.value = rate;
		f.clockRate = clockRate;
		return f;
	}

	/** Sum of k exponential phases of the given rate: density rate^k x^(k-1) e^(-rate x) / (k-1)!. */
	public static StochasticTransitionFeature newErlangInstance(int k, BigDecimal rate) {
		double c = Math.pow(rate.doubleValue(), k);
		for (int i = 2; i < k; i++)
			c /= i;
		return of(interval(BigDecimal.ZERO, OmegaBigDecimal.POSITIVE_INFINITY, c + " * x^" + (k - 1) + " * Exp[-" + rate + " x]"));
	}

	public static StochasticTransitionFeature newDeterministicInstance(BigDecimal value, MarkingExpr weight) {
		StochasticTransitionFeature f = new StochasticTransitionFeature();
		f.kind = value.signum() == 0 ? Kind.IMM : Kind.DET;
		f.value = value;
		f.weight = weight;
		return f;
	}

	public static StochasticTransitionFeature of(PartitionedGEN density) {
		StochasticTransitionFeature f = new StochasticTransitionFeature();
		f.density = density;
		return f;
	}

	private static PartitionedGEN interval(BigDecimal eft, OmegaBigDecimal lft, String density) {
		DBMZone d = new DBMZone(Variable.X);
		d.setCoefficient(Variable.X, Variable.TSTAR, lft);
		d.setCoefficient(Variable.TSTAR, Variable.X, new OmegaBigDecimal(eft.negate()));
		return new PartitionedGEN(List.of(new GEN(d, Expolynomial.fromString(density))));
	}

	/** The feature of t; an IllegalArgumentException when t has none. */
	public static StochasticTransitionFeature feature(Transition t) {
		StochasticTransitionFeature f = t.getFeature(StochasticTransitionFeature.class);
		if (f == null)
			throw new IllegalArgumentException("Transition " + t + " has no stochastic feature");
		return f;
	}

	public void setFiringTimeDensity(GEN density) {
		kind = Kind.GEN;
		this.density = new PartitionedGEN(List.of(density));
	}

	public void setWeight(BigDecimal weight) {
		this.weight = MarkingExpr.from(weight.toPlainString(), null);
	}

	public Kind getKind() {
		return kind;
	}

	public PartitionedGEN getDensity() {
		return density;
	}

	public double getRate(Marking m) {
		return value.doubleValue() * clockRate.evaluate(m);
	}

	public double getWeight(Marking m) {
		return weight.evaluate(m);
	}

	public OmegaBigDecimal getEFT() {
		return kind == Kind.GEN ? density.lower() : kind == Kind.EXP ? OmegaBigDecimal.ZERO : new OmegaBigDecimal(value);
	}

	public OmegaBigDecimal getLFT() {
		return kind == Kind.GEN ? density.upper() : kind == Kind.EXP ? OmegaBigDecimal.POSITIVE_INFINITY : new OmegaBigDecimal(value);
	}

	/** A firing time drawn with the generator (EXP at the marking's rate, GEN by inverting its distribution). */
	public double sample(Random r, Marking m) {
		switch (kind) {
		case GEN: return density.sample(r);
		case EXP: return -Math.log(1 - r.nextDouble()) / getRate(m);
		default: return value.doubleValue();
		}
	}
}
