package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Visitor of the property values; approximant properties are ignored unless a visitor handles
 * them.
 */
public interface IPNPropertyVisitor {

	void visitTimedProperty(PndTimedTransitionProperty p);

	void visitStochasticProperty(PndStochasticTransitionProperty p);

	void visitMarkingProperty(PndPlaceMarkingProperty p);

	void visitEnablingFunctionProperty(PndEnablingFunctionProperty p);

	void visitMarkingUpdateProperty(PndMarkingUpdateProperty p);

	void visitResetTransitionsProperty(PndResetTransitionsProperty p);

	/**
	 * Empty default, so implementers need not override it; an approximant property then passes
	 * through with no effect and no error.
	 */
	default void visitApproximantProperty(PndApproximantTransitionProperty p) {
	}

}
