/*
 * Immutable value carrying a timed transition's firing interval, dispatched to visitTimedProperty.
 */
package it.unifi.dsi.stlab.oris2.engine.pndef.properties;

import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

/**
 * Firing interval of a timed transition.
 */
public class PndTimedTransitionProperty extends AbstractPNProperty {

	private final TimeInterval timeInterval;

	/**
	 * The interval is stored as passed, without a null check.
	 */
	public PndTimedTransitionProperty(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
	}

	@Override
	public void accept(IPNPropertyVisitor v) {
		v.visitTimedProperty(this);
	}

	public TimeInterval getTimeInterval() {
		return timeInterval;
	}

}
