/*
 * Base for properties whose value is shown as text in a satellite attached to the entity. A
 * pluggable text provider turns the property into that text. The bold flag and the text are pushed
 * to the satellite when it is attached and whenever they change. The property may exist without a
 * satellite, in which case changes are only stored.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.def;

import it.unifi.dsi.stlab.oris2.pneditor.model.AbstractProperty;
import it.unifi.dsi.stlab.oris2.pneditor.model.TextSatellite;

public abstract class AbstractTextSatelliteProperty extends AbstractProperty {

	private TextSatellite satellite;
	private Integer initialX = null;
	private Integer initialY = null;
	private ISatelliteTextProvider satelliteTextProvider;
	private boolean bold = false;
	
	public AbstractTextSatelliteProperty(String id) {
		super(id);
		// Runs the subclass's getDefaultSatelliteTextProvider during superclass construction,
		// before the subclass's own fields are initialized, so an override must not depend on
		// them.
		this.setDefaultSatelliteTextProvider();
	}

	public void setSatellite(TextSatellite satellite) {
		this.satellite = satellite;
		// Reapplies the stored bold flag so a newly attached satellite matches this property.
		if (this.satellite != null) 
			this.satellite.setBold(bold);
		this.updateSatelliteText();
	}
	
	public TextSatellite getSatellite() {
		return this.satellite;
	}
	
	public void setInitialPosition(Integer initialX, Integer initialY) {
		this.initialX = initialX;
		this.initialY = initialY;
	}
	
	public Integer getInitialX() {
		return initialX; 
	}
	
	public Integer getInitialY() {
		return initialY; 
	}
	
	public void updateSatelliteText(){
		if(this.satellite != null){
			this.satellite.setText(this.getTextForSatellite());
		}
	}
	
	private String getTextForSatellite(){
		// With no provider, the satellite text is set to null.
		return (this.satelliteTextProvider != null) ?  this.satelliteTextProvider.getSatelliteText(this) : null;
	}
	
	public void setSatelliteTextProvider(ISatelliteTextProvider satelliteTextProvider){
		this.satelliteTextProvider = satelliteTextProvider;
		this.updateSatelliteText();
	}
	
	public ISatelliteTextProvider getSatelliteTextProvider(){
		return this.satelliteTextProvider;
	}
	
	public void setDefaultSatelliteTextProvider(){
		this.setSatelliteTextProvider(this.getDefaultSatelliteTextProvider());
	}
	
	/**
	 * Changes the style of the text in the satellite.
	 * @param bold when <emp>true</emp> sets new text as bold, otherwise *NOT* bold.
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
		if (this.satellite != null)
			this.satellite.setBold(bold);
	}
	
	/**
	 * Returns <emp>true</emp> if the satellite text is bold, otherwise <emp>false</emp>.
	 * @return if satellite text is bold.
	 */
	public boolean isBold() {
		return this.bold;
	}
	
	protected abstract ISatelliteTextProvider getDefaultSatelliteTextProvider();
}
