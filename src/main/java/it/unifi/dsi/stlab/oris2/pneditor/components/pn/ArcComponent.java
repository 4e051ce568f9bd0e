/*
 * Connector for ordinary arcs, which must alternate between a place and a transition; its head is
 * an arrow whose size follows the zoom.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.Arc;
import it.unifi.dsi.stlab.oris2.pneditor.utils.GeometryUtils;

import java.awt.Point;
import java.awt.Shape;

public class ArcComponent extends PNConnectorComponent {

	private static final int HEAD_THICKNESS = 7;
	private static final int HEAD_LENGTH = 15;
	
	public ArcComponent(Arc entity) {
		super(entity);
	}

	@Override
	public boolean isFromNodeAcceptable(PNNodeComponent fromNode) {
		return fromNode instanceof PlaceComponent || fromNode instanceof TransitionComponent;
	}

	@Override
	public boolean isToNodeAcceptable(PNNodeComponent toNode) {
		// Place to transition or transition to place; with no start node, or any other start, the
		// end is refused.
		if( getFromNode() instanceof PlaceComponent ) {
			return toNode instanceof TransitionComponent; 
		} else if( getFromNode() instanceof TransitionComponent ) {
			return toNode instanceof PlaceComponent;
		}
		
		return false;
	}
	
	@Override
	protected Shape createEndingShape(Point pt1, Point pt2) {
		// A DragNodeComponent end also gets the arrow; any other end, such as a JointComponent,
		// gets null.
		if( getToNode() instanceof PlaceComponent || getToNode() instanceof TransitionComponent || getToNode() instanceof DragNodeComponent) {
			// Length 15 and thickness 7 are scaled by zoom, so at zoom 2 the head is 30 long and
			// 14 thick.
			return GeometryUtils.getArrowShape(pt1, pt2, HEAD_LENGTH * getEditor().getZoom(), HEAD_THICKNESS * getEditor().getZoom());
		}
		
		return null;
	}
	
	@Override
	public PNConnectorComponent createConnector() {
		// Builds a fresh connector of the same kind around a new Arc entity.
		return new ArcComponent(new Arc());
	}
	
	@Override
	public Arc getEntity() {
		return (Arc) super.getEntity();
	}
}
