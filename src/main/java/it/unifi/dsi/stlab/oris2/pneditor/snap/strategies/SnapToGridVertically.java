/*
 * Snaps a dragged node vertically so that its center y falls on the nearest grid line, keeping x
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
public class SnapToGridVertically extends AbstractSnap {

	@Override
	public SnapType getSnapType() {
		return SnapType.vertical;
	}

	@Override
	public boolean isArmed(Point testPoint) {
		// Since x is untouched, the distance is the vertical gap between the test and snapped
		// locations.
		return testPoint.distance(getSnapPoint(testPoint)) < PNEditorOptions.getInstance().getSnapTolerance();
	}

	@Override
	public Point getSnapPoint(Point testPoint) {
		Point centerPoint = getMiddlePoint(testPoint, movingComponent);
		Point logicalPoint = movingComponent.getEditor().toLogicalPoint(centerPoint);
		// The center is mapped with toLogicalPoint and y is rounded to a multiple of the grid
		// size. Example: grid 20 and y 69 give 3.45, rounded to 3, so 60; toViewPoint then maps it
		// back.
		logicalPoint.y = (int)Math.round((double)logicalPoint.y / PNEditorOptions.getInstance().getGridSize()) * PNEditorOptions.getInstance().getGridSize();
		Point snapCenterPoint = movingComponent.getEditor().toViewPoint(logicalPoint);
		return new Point(testPoint.x, snapCenterPoint.y - movingComponent.getMiddlePoint().y);
	}

	@Override
	public void drawSnapRulers(Graphics2D g2) {
		g2.setColor(RULER_COLOR);
		final Point center = getMiddlePoint(movingComponent);
		// The ruler runs through the center and spans one node width to each side.
		g2.drawLine(center.x - movingComponent.getWidth(), center.y, center.x + movingComponent.getWidth(), center.y);
	}

}
