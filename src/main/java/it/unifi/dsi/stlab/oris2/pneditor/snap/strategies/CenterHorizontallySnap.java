/*
 * Snaps a dragged node so that its center x lands midway between the centers of two other nodes,
 * one on each side of it. initialize gathers the other nodes' centers into a set ordered by x.
 * isArmed, getSnapPoint and drawSnapRulers each call findNearestPair on that set to pick the pair
 * whose midpoint is closest to the moving center. initialize has to run first, because the set
 * stays empty until then.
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
 * Allows to snap a component center to the horizontal center of a couple of other components nodes
 */
public class CenterHorizontallySnap extends AbstractSnap {

	private static final int ARROW_THICKNESS = 4;
	private static final int ARROW_LENGTH = 5;

	private SortedSet<Point> orderedPoints;

	{
		// The order uses x alone, so centers that share an x count as equal and only the first one
		// added is kept.
		orderedPoints = new TreeSet<Point>(new Comparator<Point>() {
			@Override
			public int compare(Point o1, Point o2) {
				return Integer.compare(o1.x, o2.x);
			}
		});
	}
	
	@Override
	public boolean initialize(PNNodeComponent movingComponent, Collection<PNNodeComponent> otherComponents) {
		// Centers are gathered only when the base initialization succeeds; otherwise the set stays
		// empty and no pair is ever found.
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
		return SnapType.horizontal;
	}

	@Override
	public boolean isArmed(Point testPoint) {
		Pair<Point, Point> centerPair = findNearestPair(testPoint);
		// Armed when a pair exists and the moving center's x is within the snap tolerance of the
		// pair's midpoint x, which integer division truncates.
		return centerPair != null
				&& Math.abs(getMiddlePoint(testPoint, movingComponent).x
						- (centerPair.getLeft().x + centerPair.getRight().x) / 2) < PNEditorOptions.getInstance().getSnapTolerance();
	}

	@Override
	public Point getSnapPoint(Point testPoint) {
		// Expects a pair to exist, which isArmed checks. Subtracting the moving node's middle
		// offset turns the target center x into a location x; y is returned as given.
		Pair<Point, Point> centerPair = findNearestPair(testPoint);
		return new Point((centerPair.getLeft().x + centerPair.getRight().x) / 2
				- movingComponent.getMiddlePoint().x, testPoint.y);
	}

	@Override
	public void drawSnapRulers(Graphics2D g2) {
		Pair<Point, Point> otherPair = findNearestPair(movingComponent.getLocation());
		Point center = getMiddlePoint(movingComponent);
		g2.setColor(RULER_COLOR);
		Point left = otherPair.getLeft();
		Point right = otherPair.getRight();
		drawPoints(g2, center, left, right);
		// Each pair point gets a vertical guide that reaches the moving node's far edge: its
		// bottom when the point lies above the moving center, otherwise its top.
		g2.drawLine(left.x, left.y, left.x, 
				left.y < center.y ? movingComponent.getY() + movingComponent.getHeight() : movingComponent.getY());
		g2.drawLine(right.x, right.y, right.x, 
				right.y < center.y ? movingComponent.getY() + movingComponent.getHeight() : movingComponent.getY());
		g2.drawLine(left.x, center.y, right.x, center.y);
        g2.fill(GeometryUtils.getArrowShape(new Point(center.x, center.y), new Point(left.x, center.y),
        		ARROW_LENGTH, ARROW_THICKNESS));
        g2.fill(GeometryUtils.getArrowShape(new Point(center.x, center.y), new Point(right.x, center.y),
        		ARROW_LENGTH, ARROW_THICKNESS));
	}

	/**
	 * Tries every left/right pair and keeps the first one with the smallest midpoint distance.
	 * Example: centers at x 100, 200 and 300 with a moving center at x 190 give the pair
	 * (100,200), midpoint 150 and distance 40, and the pair (100,300), midpoint 200 and distance
	 * 10, so (100,300) wins.
	 */
	private Pair<Point, Point> findNearestPair(Point testPoint) {
		Point center = getMiddlePoint(testPoint, movingComponent);
		int minDist = Integer.MAX_VALUE;
		Point left = null;
		Point right = null;
		// headSet holds the centers strictly left of the moving center and tailSet those at or
		// right of it, so a right point may share the center's x.
		for (Point leftPoint : orderedPoints.headSet(center)) {
			for (Point rightPoint : orderedPoints.tailSet(center)) {
				int dist = Math.abs((leftPoint.x + rightPoint.x) / 2 - center.x);
				if (dist < minDist) {
					minDist = dist;
					left = leftPoint;
					right = rightPoint;
				}
			}
		}
		// Null when either side has no center.
		if (left != null && right != null) {
			return new ImmutablePair<Point, Point>(left, right);
		}
		return null;
	}
}
