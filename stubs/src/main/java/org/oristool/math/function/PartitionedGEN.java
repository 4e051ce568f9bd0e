// Stand-in for the analysis library, written from the project's calls.
package org.oristool.math.function;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.oristool.math.OmegaBigDecimal;
import org.oristool.math.expression.Expolynomial;

/** A density made of pieces over disjoint intervals. */
public record PartitionedGEN(List<GEN> functions) {

	public List<GEN> getFunctions() {
		return functions;
	}

	public OmegaBigDecimal integrateOverDomain() {
		return functions.stream().map(GEN::integrateOverDomain).reduce(OmegaBigDecimal.ZERO, OmegaBigDecimal::add);
	}

	public OmegaBigDecimal lower() {
		return functions.stream().map(GEN::lower).reduce(OmegaBigDecimal.POSITIVE_INFINITY, OmegaBigDecimal::min);
	}

	public OmegaBigDecimal upper() {
		return functions.stream().map(GEN::upper).reduce(OmegaBigDecimal.NEGATIVE_INFINITY, OmegaBigDecimal::max);
	}

	/** Draws a value: picks a piece by its mass, then inverts its distribution by bisection. */
	public double sample(Random r) {
		double u = r.nextDouble() * integrateOverDomain().doubleValue();
		for (GEN g : functions) {
			Expolynomial e = g.density();
			double lo = g.lower().doubleValue(), hi = g.upper().doubleValue(), a = lo, m = e.integrate(lo, hi);
			if (u > m && g != functions.get(functions.size() - 1)) {
				u -= m;
				continue;
			}
			if (Double.isInfinite(hi))
				for (hi = lo + 1; e.integrate(a, hi) < u; hi = lo + 2 * (hi - lo))
					;
			for (int i = 0; i < 60; i++) {
				double mid = (lo + hi) / 2;
				if (e.integrate(a, mid) < u)
					lo = mid;
				else
					hi = mid;
			}
			return (lo + hi) / 2;
		}
		throw new IllegalStateException("Empty density");
	}

	@Override
	public String toString() {
		return functions.stream().map(g -> g + "\n").collect(Collectors.joining());
	}
}
