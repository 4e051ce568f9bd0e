/*
 * Dashed connector that joins a note to a place or transition, in either direction; a pair of ends
 * without exactly one note is refused.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.NoteConnector;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class NoteConnectorComponent extends PNConnectorComponent {

	/**
	 * A one-element dash array gives 5 pixels drawn and 5 pixels blank, repeating.
	 */
	static final float[] DASH = new float[] {5};
	/**
	 * Width 1 with no zoom factor, so the line stays 1 pixel thick at every zoom.
	 */
	private static final BasicStroke STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5.0f, DASH, 0.0f);
	
	public NoteConnectorComponent(NoteConnector entity) {
		super(entity);
	}

	@Override
	public boolean isFromNodeAcceptable(PNNodeComponent fromNode) {
		return fromNode instanceof PlaceComponent 
				|| fromNode instanceof TransitionComponent 
				|| fromNode instanceof NoteComponent;
	}

	@Override
	public boolean isToNodeAcceptable(PNNodeComponent toNode) {
		// With any start other than a note, including none, only a note is accepted as the end.
		if( getFromNode() instanceof NoteComponent ) {
			return toNode instanceof PlaceComponent 
					|| toNode instanceof TransitionComponent;
		} else {
			return toNode instanceof NoteComponent;
		}
	}
	
	@Override
	public PNConnectorComponent createConnector() {
		return new NoteConnectorComponent(new NoteConnector());
	}

	@Override
	public NoteConnector getEntity() {
		return (NoteConnector) super.getEntity();
	}
	
	@Override
	protected Stroke createLineStroke() {
		// Every note connector returns this same shared stroke.
		return STROKE;
	}

}
