/*
 * Snaps a dragged node so that its center y matches the center y of the nearest other node. While
 * snapped, it draws a horizontal ruler across every node aligned on that y. movingComponent and
 * otherComponents come from the base class.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.strategies;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.options.PNEditorOptions;
import it.unifi.dsi.stlab.oris2.pneditor.snap.AbstractSnap;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapType;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Allows to snap a moving component to a vertical alignment with other components
 */
public class VerticalSnap extends AbstractSnap {

	@Override
	public SnapType getSnapType() {
		return SnapType.vertical;
	}

	@Override
	public boolean isArmed(Point testPoint) {
		Point centerPoint = getMiddlePoint(testPoint, movingComponent);
		for (PNNodeComponent otherComponent : otherComponents) {
			// Any other node within tolerance arms the snap; the nearest one is chosen later by
			// getSnapPoint.
			if (Math.abs(getMiddlePoint(otherComponent).y - centerPoint.y) < PNEditorOptions.getInstance().getSnapTolerance()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Point getSnapPoint(Point testPoint) {
		Point middlePoint = getMiddlePoint(testPoint, movingComponent);
		// An empty collection leaves the given y unchanged; when two nodes are equally distant,
		// the earlier one in iteration order is kept.
		int bestY = testPoint.y;
		int minDistance = Integer.MAX_VALUE;
		for (PNNodeComponent otherComponent : otherComponents) {
			Point otherMiddlePoint = getMiddlePoint(otherComponent);
			int distance = Math.abs(otherMiddlePoint.y - middlePoint.y);
			if (distance < minDistance) {
				minDistance = distance;
				// Subtracting the moving node's middle offset turns the chosen center y into a
				// location y.
				bestY = otherMiddlePoint.y - movingComponent.getMiddlePoint().y;
			}
		}
		return new Point(testPoint.x, bestY);
	}

	@Override
	public void drawSnapRulers(Graphics2D g2) {
		int minX = movingComponent.getX();
		int maxX = movingComponent.getX() + movingComponent.getWidth();

		// draw the ruler between all the aligned otherComponents
		Point centerPoint = getMiddlePoint(movingComponent);
		drawPoints(g2, centerPoint);
		for (PNNodeComponent otherComponent : otherComponents) {
			Point otherCenterPoint = getMiddlePoint(otherComponent);
			// Only centers at exactly the same y count, so the ruler covers nodes aligned after
			// snapping. It runs from the leftmost left edge to the rightmost right edge among the
			// moving node and the aligned nodes.
			if (otherCenterPoint.y == centerPoint.y) {
				drawPoints(g2, otherCenterPoint);
				if (otherComponent.getX() < minX) {
					minX = otherComponent.getX();
				}
				if (otherComponent.getX() + otherComponent.getWidth() > maxX) {
					maxX = otherComponent.getX() + otherComponent.getWidth();
				}
			}
		}
		g2.setColor(RULER_COLOR);
		g2.drawLine(minX, centerPoint.y, maxX, centerPoint.y);
	}

}
