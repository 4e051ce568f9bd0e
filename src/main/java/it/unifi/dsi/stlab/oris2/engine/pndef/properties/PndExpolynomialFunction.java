/*
 * Immutable value describing an expolynomial firing density by its expression and support bounds;
 * accept dispatches it to the visitor's visitExpolynomialFunction.
 */
package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

/**
 * Expolynomial density on [eft, lft].
 */
public class PndExpolynomialFunction extends AbstractStochasticFunction {

	/**
	 * Kept as unparsed text; its reading is left to the visitor.
	 */
	private final String expression;
	private final ExtBigDecimal eft;
	private final ExtBigDecimal lft;

	/**
	 * Stored as given, with no check that eft is at most lft or that the expression is well
	 * formed.
	 */
	public PndExpolynomialFunction(String expression, ExtBigDecimal eft, ExtBigDecimal lft) {
		this.expression = expression;
		this.eft = eft;
		this.lft = lft;
	}

	@Override
	public void accept(IStochasticFunctionVisitor v) {
		v.visitExpolynomialFunction(this);
	}

	public String getExpression() {
		return expression;
	}

	public ExtBigDecimal getEft() {
		return eft;
	}

	public ExtBigDecimal getLft() {
		return lft;
	}

}
