/*
 * Snaps a dragged node so that its center x matches the center x of the nearest other node. While
 * snapped, it draws a vertical ruler through every node aligned on that x. All methods read
 * movingComponent and otherComponents as set up by the base class.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.strategies;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.options.PNEditorOptions;
import it.unifi.dsi.stlab.oris2.pneditor.snap.AbstractSnap;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapType;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Allows to snap a moving component to an horizontal alignment with other components
 */
public class HorizontalSnap extends AbstractSnap {

	@Override
	public SnapType getSnapType() {
		return SnapType.horizontal;
	}

	@Override
	public boolean isArmed(Point testPoint) {
		Point centerPoint = getMiddlePoint(testPoint, movingComponent);
		for (PNNodeComponent otherComponent : otherComponents) {
			// Armed as soon as any other node's center x is within tolerance, even if it is not
			// the nearest one.
			if (Math.abs(getMiddlePoint(otherComponent).x - centerPoint.x) < PNEditorOptions.getInstance().getSnapTolerance()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Point getSnapPoint(Point testPoint) {
		Point middlePoint = getMiddlePoint(testPoint, movingComponent);
		// With no other nodes the loop never runs and the given x is returned unchanged; on equal
		// distances the first node in iteration order wins.
		int bestX = testPoint.x;
		int minDistance = Integer.MAX_VALUE;
		for (PNNodeComponent otherComponent : otherComponents) {
			Point otherMiddlePoint = getMiddlePoint(otherComponent);
			int distance = Math.abs(otherMiddlePoint.x - middlePoint.x);
			if (distance < minDistance) {
				minDistance = distance;
				// Subtracting the moving node's middle offset turns the chosen center x into a
				// location x.
				bestX = otherMiddlePoint.x - movingComponent.getMiddlePoint().x;
			}
		}
		return new Point(bestX, testPoint.y);
	}

	@Override
	public void drawSnapRulers(Graphics2D g2) {
		int minY = movingComponent.getY();
		int maxY = movingComponent.getY() + movingComponent.getHeight();

		// draw the ruler between all the aligned otherComponents
		Point centerPoint = getMiddlePoint(movingComponent);
		drawPoints(g2, centerPoint);
		for (PNNodeComponent otherComponent : otherComponents) {
			Point otherCenterPoint = getMiddlePoint(otherComponent);
			// Only exact matches count, so the ruler shows alignment after snapping. The ruler
			// spans from the highest top to the lowest bottom among the moving node and the
			// aligned nodes.
			if (otherCenterPoint.x == centerPoint.x) {
				drawPoints(g2, otherCenterPoint);
				if (otherComponent.getY() < minY) {
					minY = otherComponent.getY();
				}
				if (otherComponent.getY() + otherComponent.getHeight() > maxY) {
					maxY = otherComponent.getY() + otherComponent.getHeight();
				}
			}
		}
		g2.setColor(RULER_COLOR);
		g2.drawLine(centerPoint.x, minY, centerPoint.x, maxY);
	}

}
