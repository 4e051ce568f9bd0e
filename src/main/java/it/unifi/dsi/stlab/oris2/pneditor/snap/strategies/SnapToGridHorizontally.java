/*
 * Snaps a dragged node horizontally so that its center x falls on the nearest grid line, keeping y
 * as given.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.strategies;

import it.unifi.dsi.stlab.oris2.pneditor.options.PNEditorOptions;
import it.unifi.dsi.stlab.oris2.pneditor.snap.AbstractSnap;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapType;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Snap to the nearest point in the grid position
 */
public class SnapToGridHorizontally extends AbstractSnap {

	@Override
	public SnapType getSnapType() {
		return SnapType.horizontal;
	}

	@Override
	public boolean isArmed(Point testPoint) {
		// Compares the test location with the snapped location; y is unchanged, so only the
		// horizontal gap matters.
		return testPoint.distance(getSnapPoint(testPoint)) < PNEditorOptions.getInstance().getSnapTolerance();
	}

	@Override
	public Point getSnapPoint(Point testPoint) {
		Point centerPoint = getMiddlePoint(testPoint, movingComponent);
		Point logicalPoint = movingComponent.getEditor().toLogicalPoint(centerPoint);
		// Rounding happens in logical coordinates before mapping back to the view. Example: with
		// grid size 20, logical x 47 gives 2.35, which rounds to 2, so 40; x 50 gives 2.5, which
		// Math.round rounds up to 3, so 60.
		logicalPoint.x = (int)Math.round((double)logicalPoint.x / PNEditorOptions.getInstance().getGridSize()) * PNEditorOptions.getInstance().getGridSize();
		Point snapCenterPoint = movingComponent.getEditor().toViewPoint(logicalPoint);
		return new Point(snapCenterPoint.x - movingComponent.getMiddlePoint().x, testPoint.y);
	}

	@Override
	public void drawSnapRulers(Graphics2D g2) {
		g2.setColor(RULER_COLOR);
		final Point center = getMiddlePoint(movingComponent);
		// The ruler runs through the center and spans one node height above and below it.
		g2.drawLine(center.x, center.y - movingComponent.getHeight(), center.x, center.y + movingComponent.getHeight());
	}

}
