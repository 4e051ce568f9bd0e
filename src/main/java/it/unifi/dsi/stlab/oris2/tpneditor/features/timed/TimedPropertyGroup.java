/*
 * Singleton group named Timed properties; TimedProperty.getPropertyGroup returns this one
 * instance, created eagerly, and the private constructor blocks others.
 */
package it.unifi.dsi.stlab.oris2.tpneditor.features.timed;

import it.unifi.dsi.stlab.oris2.pneditor.model.IPropertyGroup;

public class TimedPropertyGroup implements IPropertyGroup {

	private static TimedPropertyGroup instance = new TimedPropertyGroup();
	
	public static TimedPropertyGroup getInstance() {
		return instance;
	}
		
	private TimedPropertyGroup() {
	}
	
	@Override
	public String getName() {
		return "Timed properties";
	}

}
