/*
 * Holds a transition's eft and lft bounds in one TimeInterval, shows the interval as satellite
 * text and turns it into a PndTimedTransitionProperty for the engine. Each setter goes through
 * setTimeInterval, which replaces the interval and refreshes the satellite text.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.timed;

import it.unifi.dsi.stlab.oris2.engine.pndef.IPNProperty;
import it.unifi.dsi.stlab.oris2.engine.pndef.properties.PndTimedTransitionProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.AbstractTextSatelliteProperty;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.ISatelliteTextProvider;
import it.unifi.dsi.stlab.oris2.utils.ExtBigDecimal;
import it.unifi.dsi.stlab.oris2.utils.TimeInterval;

public class TimedProperty extends AbstractTextSatelliteProperty {
	public static final String PROPERTY_ID = "transition.timed";
	
	private TimeInterval timeInterval = new TimeInterval();

	public TimedProperty() {
		super(PROPERTY_ID);
	}

	@Override
	public String getPropertyName() {
		return "Timed property";
	}
	
	@Override
	public IPropertyGroup getPropertyGroup() {
		return TimedPropertyGroup.getInstance();
	}

	public ExtBigDecimal getEft() {
		return timeInterval.getEft();
	}

	public ExtBigDecimal getLft() {
		return timeInterval.getLft();
	}

	public void setEft(ExtBigDecimal eft) {
		// A new interval is built with the current lft; the object returned earlier by
		// getTimeInterval is not touched here.
		setTimeInterval(new TimeInterval(eft, timeInterval.getLft()));
	}

	public void setLft(ExtBigDecimal lft) {
		setTimeInterval(new TimeInterval(timeInterval.getEft(), lft));
	}
	
	public TimeInterval getTimeInterval() {
		return timeInterval;
	}
	
	public void setTimeInterval(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
		updateSatelliteText();
	}
	
	@Override
	protected ISatelliteTextProvider getDefaultSatelliteTextProvider() {
		return new ISatelliteTextProvider() {
			
			@Override
			public String getSatelliteText(AbstractTextSatelliteProperty property) {
				// Reads the field on each call, so the text follows the latest interval set.
				return timeInterval.toString();
			}
		};
	}
	
	@Override
	public IPNProperty convertToPNProperty() {
		// Passes the current interval object; later setters replace the field, not this object.
		return new PndTimedTransitionProperty(timeInterval);
	}
	
	public String getPropertyInfo() {
		return timeInterval.toString();
	}
	
}
