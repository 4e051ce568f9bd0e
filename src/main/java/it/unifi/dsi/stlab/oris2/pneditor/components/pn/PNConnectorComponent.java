package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.PNConnector;
import it.unifi.dsi.stlab.oris2.pneditor.utils.GeometryUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * The bounds span the union of both end nodes, while contains accepts only points near the drawn
 * segment. Clicks elsewhere in that box therefore do not hit this connector.
 */
public abstract class PNConnectorComponent extends PNComponent {

	private static final int THICKNESS = 10; // pixels

	private static final int SELECTION_HEIGHT = 10; // pixels

	private PNNodeComponent fromNodeComponent;

	private PNNodeComponent toNodeComponent;

	/**
	 * Attached to both end nodes so that moving either one recomputes this connector's bounds.
	 */
	private ComponentListener componentListener = new ComponentAdapter() {
		public void componentMoved(ComponentEvent e) {
			updateBounds();
		}
	};

	private MouseListener mouseListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			// The base class listener is also registered, so a double left click both requests a
			// joint and opens the properties.
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
				addJointRequest(e.getPoint());
			}
		}
	};

	public PNConnectorComponent(PNConnector entity) {
		super(entity);
		addMouseListener(mouseListener);
	}

	public PNNodeComponent getFromNode() {
		return fromNodeComponent;
	}

	public PNNodeComponent getToNode() {
		return toNodeComponent;
	}

	/**
	 * Moves the listener from the old node to the new one, so the old node stops resizing this
	 * connector. Null just detaches.
	 */
	void setFromNode(PNNodeComponent fromNode) {
		if (fromNodeComponent != null) {
			fromNodeComponent.removeComponentListener(componentListener);
		}
		if (fromNode != null) {
			fromNode.addComponentListener(componentListener);
		}
		this.fromNodeComponent = fromNode;
	}

	void setToNode(PNNodeComponent toNode) {
		if (toNodeComponent != null) {
			toNodeComponent.removeComponentListener(componentListener);
		}
		if (toNode != null) {
			toNode.addComponentListener(componentListener);
		}
		this.toNodeComponent = toNode;
	}

	protected void paintPNComponent(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		drawLine(g2, getLineStartPoint(), getLineEndPoint());
	}

	/**
	 * Return the starting line point of this connector, relative to this
	 * component
	 * 
	 * @return the starting line point of this connector, relative to this
	 *         component
	 */
	public Point getLineStartPoint() {
		// Asks the from node for its connection point toward the to node's middle, expressed in
		// the from node's coordinates. The result is then converted into this component's
		// coordinates. Both nodes must be set.
		Point relPt1 = fromNodeComponent.getConnectionPoint(SwingUtilities
				.convertPoint(toNodeComponent,
						toNodeComponent.getMiddlePoint(), fromNodeComponent));
		return SwingUtilities.convertPoint(fromNodeComponent, relPt1, this);
	}

	/**
	 * Return the ending line point of this connector, relative to this
	 * component
	 * 
	 * @return the end point of the line
	 */
	public Point getLineEndPoint() {
		Point relPt2 = toNodeComponent
				.getConnectionPoint(SwingUtilities.convertPoint(fromNodeComponent,
						fromNodeComponent.getMiddlePoint(), toNodeComponent));
		return SwingUtilities.convertPoint(toNodeComponent, relPt2, this);
	}

	/**
	 * The stroke is swapped only when a subclass supplies one. End shapes are filled afterwards
	 * with the restored stroke, in black.
	 */
	protected void drawLine(Graphics2D g2, Point pt1, Point pt2) {
		g2.setColor(Color.black);
		Stroke stroke = createLineStroke();
		Stroke oldStroke = null;
		if (stroke != null) {
			oldStroke = g2.getStroke();
			g2.setStroke(stroke);
		}
		g2.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
		if (oldStroke != null) {
			g2.setStroke(oldStroke);
		}

		Shape s = createStartingShape(pt1, pt2);
		if (s != null) {
			g2.fill(s);
		}
		s = createEndingShape(pt1, pt2);
		if (s != null) {
			g2.fill(s);
		}
	}

	/**
	 * Returns the stroke used to draw the line
	 * 
	 * @return the stroke used to draw the line
	 */
	protected Stroke createLineStroke() {
		return null;
	}

	/**
	 * Returns the graphic shape used to draw the ending of the line
	 * 
	 * @param pt1
	 *            the starting point of the line
	 * @param pt2
	 *            the ending point of the line
	 * @return the graphic shape used to draw the ending of line
	 */
	protected Shape createEndingShape(Point pt1, Point pt2) {
		return null;
	}

	/**
	 * Returns the graphic shape used to draw the starting of the line
	 * 
	 * @param pt1
	 *            the starting point of the line
	 * @param pt2
	 *            the ending point of the line
	 * @return the graphic shape used to draw the starting of line
	 */
	protected Shape createStartingShape(Point pt1, Point pt2) {
		return null;
	}

	/**
	 * Update the bounds of this component based on the location of the
	 * connected nodes.
	 */
	public void updateBounds() {
		// Example: from at (10,10) size 20x20 and to at (100,50) size 20x20 give bounds (10,10) of
		// size 110x60.
		int x1 = Math.min(fromNodeComponent.getX(), toNodeComponent.getX());
		int y1 = Math.min(fromNodeComponent.getY(), toNodeComponent.getY());
		int x2 = Math.max(fromNodeComponent.getX()
				+ fromNodeComponent.getWidth(), toNodeComponent.getX()
				+ toNodeComponent.getWidth());
		int y2 = Math.max(fromNodeComponent.getY()
				+ fromNodeComponent.getHeight(), toNodeComponent.getY()
				+ toNodeComponent.getHeight());
		setBounds(x1, y1, x2 - x1, y2 - y1);
	}

	/**
	 * To make sure users clicks on the line
	 */
	public boolean contains(int x, int y) {
		// Nothing is hit until both ends are attached.
		if (fromNodeComponent == null || toNodeComponent == null) {
			return false;
		}
		// The tolerance scales with zoom: zoom 1.5 gives 15 px. A negative distance counts as a
		// miss.
		double maxD = THICKNESS * getEditor().getZoom();
		double d = GeometryUtils.getDistanceFromSegment(getLineStartPoint(),
				getLineEndPoint(), new Point(x, y), true);
		return d >= 0 && d <= maxD;
	}

	/**
	 * Returns the nearest point on the connector segment to the given point,
	 * or null if there is none.
	 * 
	 * @param pt
	 *            the point relative to this connector component reference
	 *            system.
	 * 
	 * @return the projection point
	 */
	protected Point getNearestPointOnSegment(Point pt) {
		Point startPt = getLineStartPoint();
		Point endPt = getLineEndPoint();
		return GeometryUtils.getNearestPointOnSegment(pt, startPt, endPt);
	}

	/**
	 * Ask to add a joint to this arc at a specific position
	 * 
	 * @param pt
	 *            the position, expressed as a position relative to this
	 *            reference system
	 */
	private void addJointRequest(Point pt) {
		Point splitPt = getNearestPointOnSegment(pt);
		// With no projection point, no joint is requested.
		if (splitPt == null) {
			return;
		}
		// Listeners receive the split point in editor coordinates.
		splitPt = SwingUtilities.convertPoint(this, splitPt, getEditor());
		getEditor().fireAddJointRequested(this, splitPt);
	}

	/**
	 * get the Height of the rectangle representing the current arc selection
	 * 
	 * @return the height of selection
	 */
	public double getSelectionHeight() {
		// Half-width of the selection band, scaled by zoom: zoom 2 gives 20.
		return SELECTION_HEIGHT * getEditor().getZoom();
	}

	/**
	 * get the coordinates of the vertices of the rectangle representing the
	 * current arc selection
	 * 
	 * @return the x coordinates in [0] and the y coordinates in [1] of each
	 *         vertex
	 */
	private int[][] getSelectionVertices() {
		// Each end point is offset by d perpendicular to the segment on both sides, giving a band
		// 2d wide. Truncating casts apply. Example: s (0,0), e (100,0), d 10 gives (0,-10),
		// (100,-10), (100,10), (0,10).
		int[][] ret = new int[2][4];
		Point s = getLineStartPoint();
		Point e = getLineEndPoint();
		double d = getSelectionHeight();
		double l = GeometryUtils.getDistance(s, e);

		ret[0][0] = (int) (s.x + d * (e.y - s.y) / l);
		ret[0][1] = (int) (e.x - d * (s.y - e.y) / l);
		ret[0][2] = (int) (e.x + d * (s.y - e.y) / l);
		ret[0][3] = (int) (s.x - d * (e.y - s.y) / l);

		ret[1][0] = (int) (s.y - d * (e.x - s.x) / l);
		ret[1][1] = (int) (e.y + d * (s.x - e.x) / l);
		ret[1][2] = (int) (e.y - d * (s.x - e.x) / l);
		ret[1][3] = (int) (s.y + d * (e.x - s.x) / l);

		return ret;
	}

	/**
	 * Returns the shape of this component when selected
	 * 
	 * @return the shape of this component when selected
	 */
	private Shape getSelectionShape() {
		int[][] vertices = getSelectionVertices();
		return new Polygon(vertices[0], vertices[1], 4);
	}

	/**
	 * Drawthe contour of the selection
	 */
	protected void drawSelectionForeground(Graphics2D g2) {
		g2.draw(getSelectionShape());
	}

	/**
	 * Draws the background of the selection
	 */
	protected void drawSelectionBackground(Graphics2D g2) {
		g2.fill(getSelectionShape());
	}

	/**
	 * Check if the fromNode is a suitable incoming component for this
	 * connector.
	 * 
	 * @param node
	 *            the candidate to be the actual incoming node
	 * @return true if the candidate is acceptable
	 */
	public abstract boolean isFromNodeAcceptable(PNNodeComponent node);

	/**
	 * Check if the toNode is a suitable outgoing component for this connector.
	 * 
	 * @param node
	 *            the candidate to be the actual outgoing node
	 * @return true if the candidate is acceptable
	 */
	public abstract boolean isToNodeAcceptable(PNNodeComponent node);

	/**
	 * Create a connector of the same type of this one
	 * 
	 * @return a connector
	 */
	public abstract PNConnectorComponent createConnector();

	/**
	 * return the entity that represents this component
	 */
	public PNConnector getEntity() {
		// The only constructor takes a PNConnector, so the stored entity is always one.
		return (PNConnector) super.getEntity();
	}

	/**
	 * Translate the component with a given movement delta. All the satellite
	 * components that are not in a set passed as argument are translated too.
	 * In addition translate the connected nodes
	 * 
	 * @param dx
	 *            the x movement delta
	 * @param dy
	 *            the y movement delta
	 * @param movedComponents
	 *            the satellite components that will not be translated
	 */
	public void translateComponent(int dx, int dy,
			Set<PNComponent> movedComponents) {
		super.translateComponent(dx, dy, movedComponents);
		// Satellites move first, then both end nodes, all sharing the same movedComponents set.
		fromNodeComponent.translateComponent(dx, dy, movedComponents);
		toNodeComponent.translateComponent(dx, dy, movedComponents);
	}
}
