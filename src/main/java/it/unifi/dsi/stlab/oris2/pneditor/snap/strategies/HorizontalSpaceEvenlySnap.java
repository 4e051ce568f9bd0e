/*
 * Snaps a dragged node along its current row so that it continues the spacing of two neighbours:
 * it sits as far from the nearer neighbour as that neighbour is from the next one. initialize
 * fills a list of the other nodes' centers sorted by x. findNearestSnapCenter scans that list for
 * the two closest centers on each side in the same row and computes a target center. The other
 * methods build on that target, and drawSnapRulers also receives the neighbour pair through an
 * optional out-parameter.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.strategies;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.options.PNEditorOptions;
import it.unifi.dsi.stlab.oris2.pneditor.snap.AbstractSnap;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapType;
import it.unifi.dsi.stlab.oris2.pneditor.utils.GeometryUtils;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang3.tuple.MutablePair;

/**
 * Allows to snap a component center to a position that is at the same distance between a couple of other
 * components
 */
public class HorizontalSpaceEvenlySnap extends AbstractSnap {

	private static final int ARROW_THICKNESS = 6;

	private static final int ARROW_LENGTH = 7;

	/**
	 * Sorts by x only. Collections.sort is stable, so centers with equal x keep their insertion
	 * order and, unlike a set, none are dropped.
	 */
	private static final Comparator<Point> COMPARATOR = new Comparator<Point>() {
		@Override
		public int compare(Point o1, Point o2) {
			return Integer.compare(o1.x, o2.x);
		}
	};
	
	private List<Point> orderedPoints;

	{
		orderedPoints = new ArrayList<Point>();
	}
	
	@Override
	public boolean initialize(PNNodeComponent movingComponent, Collection<PNNodeComponent> otherComponents) {
		if (super.initialize(movingComponent, otherComponents)) {
			for (PNNodeComponent c : this.otherComponents) {
				orderedPoints.add(getMiddlePoint(c));
			}
			Collections.sort(orderedPoints, COMPARATOR);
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
		Point snapCenter = findNearestSnapCenter(testPoint, null);
		// The distance is Euclidean, so any gap between the test center's y and the row's y also
		// counts against the tolerance.
		return snapCenter != null
				&& getMiddlePoint(testPoint, movingComponent).distance(snapCenter) < PNEditorOptions.getInstance().getSnapTolerance();
	}

	@Override
	public Point getSnapPoint(Point testPoint) {
		final Point snapCenter = findNearestSnapCenter(testPoint, null);
		final Point middlePoint = movingComponent.getMiddlePoint();
		// Both axes are shifted by the middle offset, so the returned location also places the
		// center on the node's current row.
		return new Point(snapCenter.x - middlePoint.x, snapCenter.y - middlePoint.y);
	}

	@Override
	public void drawSnapRulers(Graphics2D g2) {
		final MutablePair<Point, Point> otherPair = new MutablePair<Point, Point>();
		Point center = findNearestSnapCenter(movingComponent.getLocation(), otherPair);
		g2.setColor(RULER_COLOR);
		final Point nearPoint = otherPair.getLeft();
		final Point farPoint = otherPair.getRight();
		// Paired arrows mark the two equal gaps, center to nearer neighbour and nearer neighbour
		// to farther one; a line joins the far point to the center.
		drawPoints(g2, center, nearPoint, farPoint);
		g2.drawLine(farPoint.x, farPoint.y, center.x, center.y);
		g2.fill(GeometryUtils.getArrowShape(center, nearPoint, ARROW_LENGTH, ARROW_THICKNESS));
		g2.fill(GeometryUtils.getArrowShape(nearPoint, center, ARROW_LENGTH, ARROW_THICKNESS));
		g2.fill(GeometryUtils.getArrowShape(nearPoint, farPoint, ARROW_LENGTH, ARROW_THICKNESS));
		g2.fill(GeometryUtils.getArrowShape(farPoint, nearPoint, ARROW_LENGTH, ARROW_THICKNESS));
	}

	/**
	 * otherPoints may be null. When it is given, its left is set to the nearer neighbour and its
	 * right to the farther one on the side used.
	 */
	private Point findNearestSnapCenter(Point testPoint, MutablePair<Point, Point> otherPoints) {
		Point center = getMiddlePoint(movingComponent);
		// The row y is taken from the node's current center while x follows the test point; only
		// centers with exactly this y are considered.
		center.x = testPoint.x + movingComponent.getMiddlePoint().x;
		Point left1 = null;
		Point left2 = null;
		Point right1 = null;
		Point right2 = null;
		// Ascending scan: the first two row centers right of the center become right1 (nearest)
		// and right2; a third match stops the scan.
		for (Point p : orderedPoints) {
			if (p.y == center.y && p.x > center.x) {
				if (right1 == null) {
					right1 = p;
				} else if (right2 == null) {
					right2 = p;
				} else {
					break;
				}
			}
		}
		// Scanning backwards from the end mirrors this for the left side.
		ListIterator<Point> i = orderedPoints.listIterator(orderedPoints.size());
		while(i.hasPrevious()) {
			Point p = i.previous();
			if (p.y == center.y && p.x < center.x) {
				if (left1 == null) {
					left1 = p;
				} else if (left2 == null) {
					left2 = p;
				} else {
					break;
				}
			}
		}

		if (left1 != null && left2 != null && right1 != null && right2 != null) {
			// Each side projects its own spacing toward the center. Example: left2 at 100 and
			// left1 at 200 give nextLeft 300; right1 at 400 and right2 at 520 give nextRight 280.
			// A center at 295 is 5 from 300 and 15 from 280, so 300 is used.
			int nextLeft = left1.x + left1.x - left2.x;
			int nextRight = right1.x - (right2.x - right1.x);
			// Compares the moving center x with the target center x values; on a tie the right side
			// wins.
			if (Math.abs(center.x - nextLeft) < Math.abs(center.x - nextRight)) {
				if (otherPoints != null) {
					otherPoints.setLeft(left1);
					otherPoints.setRight(left2);
				}
				return new Point(nextLeft, center.y);
			}
			if (otherPoints != null) {
				otherPoints.setLeft(right1);
				otherPoints.setRight(right2);
			}
			return new Point(nextRight, center.y);
		} else if (left1 != null && left2 != null) {
			if (otherPoints != null) {
				otherPoints.setLeft(left1);
				otherPoints.setRight(left2);
			}
			int nextLeft = left1.x + left1.x - left2.x;
			return new Point(nextLeft, center.y);
		} else if (right1 != null && right2 != null) {
			if (otherPoints != null) {
				otherPoints.setLeft(right1);
				otherPoints.setRight(right2);
			}
			int nextRight = right1.x - (right2.x - right1.x);
			return new Point(nextRight, center.y);
		}
		return null;
	}

}
