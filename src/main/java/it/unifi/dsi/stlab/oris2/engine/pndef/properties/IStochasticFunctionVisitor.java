package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Visitor of the firing time distributions; approximant functions are ignored unless a visitor
 * handles them.
 */
public interface IStochasticFunctionVisitor {

	void visitUniformFunction(PndUniformFunction f);

	void visitExponentialFunction(PndExponentialFunction f);

	void visitExpolynomialFunction(PndExpolynomialFunction f);

	void visitErlangFunction(PndErlangFunction f);

	void visitDeterministicFunction(PndDeterministicFunction f);

	void visitExpolynomialPiecewiseFunction(PndExpolynomialPiecewiseFunction f);

	/**
	 * Empty default, so implementers need not override it; an approximant function then passes
	 * through with no effect and no error.
	 */
	default void visitApproximantFunction(PndApproximantFunction f) {
	}

}
