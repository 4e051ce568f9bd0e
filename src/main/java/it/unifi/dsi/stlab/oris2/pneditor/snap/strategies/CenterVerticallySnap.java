/*
 * Snaps a dragged node so that its center y lands midway between the centers of two other nodes,
 * one above it and one below. initialize fills a set of the other nodes' centers ordered by y.
 * findNearestPair chooses the pair with the closest midpoint, and isArmed, getSnapPoint and
 * drawSnapRulers all rely on that choice. The set is empty until initialize succeeds.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.strategies;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.options.PNEditorOptions;
import it.unifi.dsi.stlab.oris2.pneditor.snap.AbstractSnap;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapType;
import it.unifi.dsi.stlab.oris2.pneditor.utils.GeometryUtils;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Allows to snap a component center to the vertical center of a pair of other components nodes
 */
public class CenterVerticallySnap extends AbstractSnap {

	private static final int ARROW_THICKNESS = 4;
	private static final int ARROW_LENGTH = 5;

	private SortedSet<Point> orderedPoints;

	{
		// The order uses y only, so two centers at the same height collapse into one entry.
		orderedPoints = new TreeSet<Point>(new Comparator<Point>() {
			@Override
			public int compare(Point o1, Point o2) {
				return Integer.compare(o1.y, o2.y);
			}
		});
	}
	
	@Override
	public boolean initialize(PNNodeComponent movingComponent, Collection<PNNodeComponent> otherComponents) {
		if (super.initialize(movingComponent, otherComponents)) {
			for (PNNodeComponent c : this.otherComponents) {
				orderedPoints.add(getMiddlePoint(c));
			}
			return true;
		}
		return false;
	}

	@Override
	public SnapType getSnapType() {
		return SnapType.vertical;
	}

	@Override
	public boolean isArmed(Point testPoint) {
		Pair<Point, Point> centerPair = findNearestPair(testPoint);
		// Armed only when a pair was found and the moving center's y is within the snap tolerance
		// of the pair's truncated midpoint y.
		return centerPair != null
				&& Math.abs(getMiddlePoint(testPoint, movingComponent).y
						- (centerPair.getLeft().y + centerPair.getRight().y) / 2) < PNEditorOptions.getInstance().getSnapTolerance();
	}

	@Override
	public Point getSnapPoint(Point testPoint) {
		Pair<Point, Point> centerPair = findNearestPair(testPoint);
		// Expects a pair, as checked by isArmed. The target center y minus the node's middle
		// offset gives the location y, and x is kept.
		return new Point(testPoint.x,
				(centerPair.getLeft().y + centerPair.getRight().y) / 2
						- movingComponent.getMiddlePoint().y);
	}

	@Override
	public void drawSnapRulers(Graphics2D g2) {
		Pair<Point, Point> otherPair = findNearestPair(movingComponent.getLocation());
		Point center = getMiddlePoint(movingComponent);
		g2.setColor(RULER_COLOR);
		Point left = otherPair.getLeft();
		Point right = otherPair.getRight();
		drawPoints(g2, center, left, right);
		// Each pair point gets a horizontal guide to the moving node's far side: its right edge
		// when the point is left of the moving center, otherwise its left edge.
		g2.drawLine(left.x, left.y,
				left.x < center.x ? movingComponent.getX() + movingComponent.getWidth() : movingComponent.getX(),
				left.y);
		g2.drawLine(right.x, right.y,
				right.x < center.x ? movingComponent.getX() + movingComponent.getWidth() : movingComponent.getX(),
				right.y);
		// A vertical line at the center's x joins the two pair heights, with arrows pointing from
		// the center to each of them.
		g2.drawLine(center.x, left.y, center.x, right.y);
        g2.fill(GeometryUtils.getArrowShape(new Point(center.x, center.y), new Point(center.x, left.y),
        		ARROW_LENGTH, ARROW_THICKNESS));
        g2.fill(GeometryUtils.getArrowShape(new Point(center.x, center.y), new Point(center.x, right.y),
        		ARROW_LENGTH, ARROW_THICKNESS));
	}

	/**
	 * Here "left" means above and "right" means at or below. Every combination is tried and the
	 * first one with the smallest distance is kept. Example: centers at y 40, 120 and 160 with a
	 * moving center at y 70 give midpoint 80 (distance 10) for (40,120) and midpoint 100 (distance
	 * 30) for (40,160), so (40,120) is chosen.
	 */
	private Pair<Point, Point> findNearestPair(Point testPoint) {
		Point center = getMiddlePoint(testPoint, movingComponent);
		int minDist = Integer.MAX_VALUE;
		Point left = null;
		Point right = null;
		for (Point leftPoint : orderedPoints.headSet(center)) {
			for (Point rightPoint : orderedPoints.tailSet(center)) {
				int dist = Math.abs((leftPoint.y + rightPoint.y) / 2 - center.y);
				if (dist < minDist) {
					minDist = dist;
					left = leftPoint;
					right = rightPoint;
				}
			}
		}
		// Null when no center lies on one of the two sides.
		if (left != null && right != null) {
			return new ImmutablePair<Point, Point>(left, right);
		}
		return null;
	}
}
