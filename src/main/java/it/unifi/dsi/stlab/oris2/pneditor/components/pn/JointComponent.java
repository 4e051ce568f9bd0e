/*
 * Bend point on a connector: a small oval node holding at most one incoming and one outgoing
 * connector. It asks the editor to remove it on a left double-click, or when a mouse release
 * leaves it almost on the straight line from the incoming connector's start to the outgoing
 * connector's end. With showJointCircle false it paints nothing and connectors attach at its
 * middle point.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.Joint;
import it.unifi.dsi.stlab.oris2.pneditor.utils.GeometryUtils;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class JointComponent extends AbstractOvalComponent {

	private static final int SIZE = 13;
	private static final float STROKE = 1.0f;
	private static final int INFLATE = 2;
	/**
	 * Compared with distances between points converted into editor coordinates, so it is not
	 * scaled by zoom.
	 */
	private static final double AUTODELETE_TOLERANCE = 5.0;
	private boolean showJointCircle = true;
	
	private MouseListener mouseListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			if( SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 ) {
				removeJoint();
			}
		}
		
		@Override
		public void mouseReleased(MouseEvent e) {
			// Runs on every release, including after drags and after each click of a double-click.
			checkAutoDeletion();
		}
	};
	
	public JointComponent(Joint entity, boolean showJointCircle) {
		super(entity, SIZE, INFLATE, STROKE);
		this.showJointCircle = showJointCircle;
		addMouseListener(mouseListener);
	}

	public PNConnectorComponent getInConnectorComponent() {
		Iterator<PNConnectorComponent> iterator = getInConnectorComponents().iterator();
		// The first incoming connector, or null; the add overrides keep it to at most one.
		return iterator.hasNext() ? iterator.next() : null;
	}
	
	public PNConnectorComponent getOutConnectorComponent() {
		Iterator<PNConnectorComponent> iterator = getOutConnectorComponents().iterator();
		return iterator.hasNext() ? iterator.next() : null;
	}
	
	public void setOutConnectorComponent(PNConnectorComponent c) {
		addOutConnectorComponent(c);
	}
	
	public void setInConnectorComponent(PNConnectorComponent c) {
		addInConnectorComponent(c);
	}
	
	@Override
	public void addInConnectorComponent(PNConnectorComponent connector) {
		// A second incoming connector throws IllegalStateException, so the existing one must be
		// gone before another is set.
		if( getInConnectorComponent() != null ) throw new IllegalStateException();
		super.addInConnectorComponent(connector);
	}
	
	@Override
	public void addOutConnectorComponent(PNConnectorComponent connector) {
		// The same one-only rule holds for outgoing connectors.
		if( getOutConnectorComponent() != null ) throw new IllegalStateException();
		super.addOutConnectorComponent(connector);
	}

	
	private void checkAutoDeletion() {
		if( isAutodeletePosition() ) {
			// The removal is queued with invokeLater so it runs after the current mouse event has
			// been handled.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					removeJoint();
				}
			});
		}
	}
	
	private boolean isAutodeletePosition() {
		PNConnectorComponent inConnector = getInConnectorComponent();
		PNConnectorComponent outConnector = getOutConnectorComponent();
		
		// Both connectors must be present; all three points are moved into the editor's
		// coordinates so they can be compared.
		Point inStartPt = SwingUtilities.convertPoint(inConnector, inConnector.getLineStartPoint(), getEditor());
		Point middlePt = SwingUtilities.convertPoint(this, getMiddlePoint(), getEditor());
		Point outEndPt = SwingUtilities.convertPoint(outConnector, outConnector.getLineEndPoint(), getEditor());
		
		double distanceFromSegment = GeometryUtils.getDistanceFromSegment(inStartPt, outEndPt, middlePt, true);
		// Only a distance from 0 up to just below 5 counts: a joint 3 pixels off the line is
		// removed, one 5 pixels off stays, and a negative result never triggers removal.
		return distanceFromSegment >= 0 && distanceFromSegment < AUTODELETE_TOLERANCE; 
	}
	
	private void removeJoint() {
		getEditor().fireRemoveJointRequested(this);
	}
	
	@Override
	public Joint getEntity() {
		return (Joint) super.getEntity();
	}
	
	@Override
	public Point getConnectionPoint(Point otherPoint) {
		// A hidden joint lets connectors meet exactly at its middle point instead of at an
		// outline.
		return showJointCircle ? super.getConnectionPoint(otherPoint) : getMiddlePoint();
	}
	
	@Override
	protected void paintPNComponent(Graphics2D g2) {
		// A hidden joint draws nothing but still takes mouse events.
		if( showJointCircle ) {
			super.paintPNComponent(g2);
		}
	}

}
