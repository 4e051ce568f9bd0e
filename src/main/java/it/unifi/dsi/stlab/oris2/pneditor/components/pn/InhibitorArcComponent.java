/*
 * Connector for inhibitor arcs, allowed only from a place to a transition, ending in a small
 * circle whose radius follows the zoom.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.InhibitorArc;
import it.unifi.dsi.stlab.oris2.pneditor.utils.GeometryUtils;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

public class InhibitorArcComponent extends PNConnectorComponent {
	
	private static final int ENDSHAPE_RADIUS = 5;

	public InhibitorArcComponent(InhibitorArc entity) {
		super(entity);
	}

	@Override
	public boolean isFromNodeAcceptable(PNNodeComponent fromNode) {
		return fromNode instanceof PlaceComponent;
	}

	@Override
	public boolean isToNodeAcceptable(PNNodeComponent toNode) {
		return toNode instanceof TransitionComponent;
	}
	
	@Override
	protected Shape createEndingShape(Point pt1, Point pt2) {
		// determine if the shape should be drawn
		if( !(getToNode() instanceof TransitionComponent) && !(getToNode() instanceof DragNodeComponent) ) {
			return null;
		}
		
		double radius = ENDSHAPE_RADIUS * getEditor().getZoom();
		// The centre comes from GeometryUtils.getPointOnSegment with pt2 first and a distance of
		// one radius; the box is that centre plus or minus the radius, so at zoom 1.5 the circle
		// is 15 wide.
		Point center = GeometryUtils.getPointOnSegment(pt2, pt1, radius);
		return new Ellipse2D.Double(center.x - radius, center.y - radius, radius * 2.0, radius * 2.0);
	}

	@Override
	public PNConnectorComponent createConnector() {
		// Builds a fresh connector of the same kind around a new InhibitorArc entity.
		return new InhibitorArcComponent(new InhibitorArc());
	}
	
	@Override
	public InhibitorArc getEntity() {
		return (InhibitorArc) super.getEntity();
	}
	
}
