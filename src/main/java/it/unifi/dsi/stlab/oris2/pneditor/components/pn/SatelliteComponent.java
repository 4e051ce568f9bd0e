/*
 * A node component linked to a planet component; the link is set only through the package-private
 * setter and is read back through getPlanetComponent.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.Satellite;

public abstract class SatelliteComponent extends PNNodeComponent {

	private PNComponent planetComponent;

	public SatelliteComponent(Satellite entity) {
		super(entity);
	}

	public PNComponent getPlanetComponent() {
		return planetComponent;
	}
	
	void setPlanetComponent(PNComponent planetComponent){
		this.planetComponent = planetComponent;
	}
}
