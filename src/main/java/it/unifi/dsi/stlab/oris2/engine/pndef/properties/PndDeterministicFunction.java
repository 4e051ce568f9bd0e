package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;

/**
 * Deterministic firing time with a weight (a marking expression) and a priority among transitions
 * firing at once.
 */
public class PndDeterministicFunction extends AbstractStochasticFunction {

	private final ExtBigDecimal value;
	/**
	 * Held as text that nothing here parses, so a malformed weight is noticed only where it is
	 * evaluated.
	 */
	private final String weight;
	/**
	 * A plain int with no range check.
	 */
	private final int priority;

	public PndDeterministicFunction(ExtBigDecimal value, String weight, int priority) {
		this.value = value;
		this.weight = weight;
		this.priority = priority;
	}

	@Override
	public void accept(IStochasticFunctionVisitor v) {
		v.visitDeterministicFunction(this);
	}

	public ExtBigDecimal getValue() {
		return value;
	}

	public String getWeight() {
		return weight;
	}

	public int getPriority() {
		return priority;
	}

}
