/*
 * Draws a node as an ellipse inset from its bounds, and works out where connectors meet its
 * outline and which points hit it. The inset and stroke width are stored unscaled and multiplied
 * by the editor's zoom each time they are used, so the shape follows zoom changes without
 * rebuilding the component. Subclasses fix the size, inset and stroke through the constructor and
 * may wrap the painting and connection point.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.PNNode;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

public abstract class AbstractOvalComponent extends PNNodeComponent {

	private float strokeSize;
	private float inflate;
	
	public AbstractOvalComponent(PNNode entity, int size, float inflate, float strokeSize) {
		super(entity);
		this.inflate = inflate;
		this.strokeSize = strokeSize;
		setPreferredSize(new Dimension(size, size));
	}

	@Override
	protected void paintPNComponent(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Stroke oldStroke = g2.getStroke();
		// The previous stroke is put back after drawing so later painting on the same Graphics2D
		// keeps its own width.
		g2.setStroke(new BasicStroke((float) getStrokeSize()));
		g2.draw(getShape());
		g2.setStroke(oldStroke);
	}

	private double getStrokeSize() {
		return strokeSize * getEditor().getZoom();
	}
	
	private Shape getShape() {
		int dec = getInflateSize();
		// One extra pixel is taken off width and height so the outline's right and bottom edges
		// stay inside the bounds; width 13 with dec 2 gives an ellipse from x 2 spanning 8 pixels.
		return new Ellipse2D.Double(dec, dec, getWidth() - dec * 2 - 1, getHeight() - dec * 2 - 1);
	}

	private int getInflateSize() {
		return (int) (inflate * getEditor().getZoom());
	}
	
	@Override
	public Point getConnectionPoint(Point otherPoint) {
		int inflate = getInflateSize();
		// Only the width sets the centre for both axes, matching the square preferred size given
		// in the constructor.
		double center = getWidth() / 2.0;		
		double px = otherPoint.x - center;
		double py = otherPoint.y - center;
		
		double radius = center - inflate;
		double l = Math.sqrt(px * px + py * py);
		
		// A point inside the circle would give a connection point inside the node, and a point at
		// the centre 0/0; clamping the length to the radius returns the point itself.
		if( l < radius ) {
			l = radius;
		}
		
		// Scales the offset to the radius and moves it back from the centre; width 20 and inflate
		// 0 give centre 10 and radius 10, so another point at (30, 10) gives l 20 and the result
		// (20, 10) on the right edge.
		int x = (int) Math.round(px * radius / l + center);
		int y = (int) Math.round(py * radius / l + center);
		return new Point (x, y);
	}
	
	@Override
	public boolean contains(int x, int y) {
		// A selected node is hit anywhere in its rectangle; an unselected one only inside the
		// ellipse.
		if( isSelected() ) {
			return super.contains(x, y);
		}
		
		return getShape().contains(x, y);
	}
}
