package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

import java.util.List;

/**
 * Piecewise expolynomial density: expression i holds on interval i, and every piece is multiplied
 * by the normalization factor (1.0 for none).
 */
public class PndExpolynomialPiecewiseFunction extends AbstractStochasticFunction {

	/**
	 * The two lists are paired by index and so need equal length. Both are kept as passed, so
	 * later changes by the caller show through.
	 */
	private final List<TimeInterval> timeIntervals;
	private final List<String> expressions;
	/**
	 * Example: a factor of 0.5 halves every piece, while 1.0 leaves them unchanged.
	 */
	private final double normalizationFactor;

	public PndExpolynomialPiecewiseFunction(List<TimeInterval> timeIntervals, List<String> expressions, double normalizationFactor) {
		this.timeIntervals = timeIntervals;
		this.expressions = expressions;
		this.normalizationFactor = normalizationFactor;
	}

	@Override
	public void accept(IStochasticFunctionVisitor v) {
		v.visitExpolynomialPiecewiseFunction(this);
	}

	public List<TimeInterval> getTimeIntervals() {
		return timeIntervals;
	}

	public List<String> getExpressions() {
		return expressions;
	}

	public double getNormalizationFactor() {
		return normalizationFactor;
	}

}
