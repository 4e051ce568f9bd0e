package it.unifi.dsi.stlab.oris2.pneditor.model;

/**
 * A node drawn beside another entity (its planet) and moved along with it.
 */
public abstract class Satellite extends PNNode {
	private PNEntity planet;

	public PNEntity getPlanet() {
		return planet;
	}

	/**
	 * Set by PNEntity.addSatellite and kept after removal.
	 */
	public void setPlanet(PNEntity planet) {
		this.planet = planet;
	}
}
