/*
 * A place drawn as an oval component, using a fixed size of 50, an inflate value of 5 and a stroke
 * width of 2.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.Place;

public class PlaceComponent extends AbstractOvalComponent {
	private static final float STROKE = 2f;
	private static final int INFLATE = 5;
	private static final int SIZE = 50;

	public PlaceComponent(Place place) {
		super(place,SIZE,INFLATE,STROKE);
	}
	
	public Place getEntity(){
		return (Place) super.getEntity();
	}

}
