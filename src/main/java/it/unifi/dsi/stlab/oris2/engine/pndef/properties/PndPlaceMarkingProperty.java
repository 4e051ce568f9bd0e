/*
 * Immutable value giving a place's initial token count, dispatched to visitMarkingProperty.
 */
package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

/**
 * Initial token count of a place.
 */
public class PndPlaceMarkingProperty extends AbstractPNProperty {

	private final int tokenCount;

	/**
	 * No check is made here, so a negative count is stored as passed.
	 */
	public PndPlaceMarkingProperty(int tokenCount) {
		this.tokenCount = tokenCount;
	}

	@Override
	public void accept(IPNPropertyVisitor v) {
		v.visitMarkingProperty(this);
	}

	public int getTokenCount() {
		return tokenCount;
	}

}
