/*
 * Snaps a dragged node so that it continues an evenly spaced vertical column of other nodes.
 * `initialize` records the middle points of the other components, sorted by y.
 * `findNearestSnapCenter` finds the two nearest nodes on the same x above and below the moving
 * node, then extrapolates the next position at their spacing. `isArmed`, `getSnapPoint` and
 * `drawSnapRulers` each call it, and `orderedPoints` is the state they share.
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

public class VerticalSpaceEvenlySnap extends AbstractSnap {

  private static final int ARROW_THICKNESS = 6;
  private static final int ARROW_LENGTH = 7;

  /**
   * Orders only by ascending y. `Collections.sort` is stable, so points with equal y keep the
   * order they were added in.
   */
  private static final Comparator<Point> COMPARATOR =
      new Comparator<Point>() {
        @Override
        public int compare(Point o1, Point o2) {
          return Integer.compare(o1.y, o2.y);
        }
      };

  private List<Point> orderedPoints = new ArrayList<>();

  @Override
  public boolean initialize(
      PNNodeComponent movingComponent, Collection<PNNodeComponent> otherComponents) {
    if (super.initialize(movingComponent, otherComponents)) {
      for (PNNodeComponent c : this.otherComponents) {
        orderedPoints.add(getMiddlePoint(c));
      }
      // The sort lets the forward scan meet the nearest lower points first, and the backward scan
      // meet the nearest upper points first.
      Collections.sort(orderedPoints, COMPARATOR);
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
    // A null center means neither side has two aligned nodes, so the snap is not armed. Otherwise
    // the distance from the moving middle point to the target must be under the configured
    // tolerance.
    Point snapCenter = findNearestSnapCenter(testPoint, null);
    return snapCenter != null
        && getMiddlePoint(testPoint, movingComponent).distance(snapCenter)
            < PNEditorOptions.getInstance().getSnapTolerance();
  }

  @Override
  public Point getSnapPoint(Point testPoint) {
    // Returns the offset from the component's middle point to the target; for example, a target of
    // (100,160) and a middle point of (20,20) give (80,140). With no target, `snapCenter` is null
    // here.
    Point snapCenter = findNearestSnapCenter(testPoint, null);
    Point middlePoint = movingComponent.getMiddlePoint();
    return new Point(snapCenter.x - middlePoint.x, snapCenter.y - middlePoint.y);
  }

  @Override
  public void drawSnapRulers(Graphics2D g2) {
    // `findNearestSnapCenter` fills this pair with the near point (left) and the far point (right)
    // of whichever pair it chose.
    MutablePair<Point, Point> otherPair = new MutablePair<>();
    Point center = findNearestSnapCenter(movingComponent.getLocation(), otherPair);
    g2.setColor(RULER_COLOR);
    Point nearPoint = otherPair.getLeft();
    Point farPoint = otherPair.getRight();
    drawPoints(g2, center, nearPoint, farPoint);
    // One line runs from the far point through the near point to the center. Arrowheads at both
    // ends of each gap show that the two gaps are equal.
    g2.drawLine(farPoint.x, farPoint.y, center.x, center.y);
    g2.fill(GeometryUtils.getArrowShape(center, nearPoint, ARROW_LENGTH, ARROW_THICKNESS));
    g2.fill(GeometryUtils.getArrowShape(nearPoint, center, ARROW_LENGTH, ARROW_THICKNESS));
    g2.fill(GeometryUtils.getArrowShape(nearPoint, farPoint, ARROW_LENGTH, ARROW_THICKNESS));
    g2.fill(GeometryUtils.getArrowShape(farPoint, nearPoint, ARROW_LENGTH, ARROW_THICKNESS));
  }

  private Point findNearestSnapCenter(Point testPoint, MutablePair<Point, Point> otherPoints) {
    Point center = getMiddlePoint(movingComponent);
    // Only y follows the test point, shifted by the component's middle offset. x stays at the
    // current middle x, so only nodes whose middle x is exactly equal count as aligned.
    center.y = testPoint.y + movingComponent.getMiddlePoint().y;
    Point left1 = null, left2 = null;
    Point right1 = null, right2 = null;
    // Forward scan in ascending y: `right1` becomes the closest aligned point with larger y, and
    // `right2` the next one. The loop stops at the third match.
    for (Point p : orderedPoints) {
      if (p.x == center.x && p.y > center.y) {
        if (right1 == null) {
          right1 = p;
        } else if (right2 == null) {
          right2 = p;
        } else {
          break;
        }
      }
    }
    // Mirror of the forward scan: `left1` is the closest aligned point with smaller y, and `left2`
    // the one beyond it.
    ListIterator<Point> i = orderedPoints.listIterator(orderedPoints.size()); // iterate backwards
    while (i.hasPrevious()) {
      Point p = i.previous();
      if (p.x == center.x && p.y < center.y) {
        if (left1 == null) {
          left1 = p;
        } else if (left2 == null) {
          left2 = p;
        } else {
          break;
        }
      }
    }
    // With both a pair above and a pair below, the target nearer to the moving center wins; a tie
    // goes to the pair below.
    if (left1 != null && left2 != null && right1 != null && right2 != null) {
      // Repeats the upper pair's gap past `left1`; for example, `left1.y` 100 and `left2.y` 60
      // give 140.
      int nextLeft = left1.y + left1.y - left2.y;
      // Repeats the lower pair's gap before `right1`; for example, `right1.y` 200 and `right2.y`
      // 240 give 160.
      int nextRight = right1.y - (right2.y - right1.y);
      // With center y 145 and the targets above (140 and 160), the distances are 5 and 15, so the
      // upper pair wins.
      if (Math.abs(center.y - nextLeft) < Math.abs(center.y - nextRight)) {
        if (otherPoints != null) {
          otherPoints.setLeft(left1);
          otherPoints.setRight(left2);
        }
        return new Point(center.x, nextLeft);
      } else {
        if (otherPoints != null) {
          otherPoints.setLeft(right1);
          otherPoints.setRight(right2);
        }
        return new Point(center.x, nextRight);
      }
    } else if (left1 != null && left2 != null) {
      if (otherPoints != null) {
        otherPoints.setLeft(left1);
        otherPoints.setRight(left2);
      }
      int nextLeft = left1.y + left1.y - left2.y;
      return new Point(center.x, nextLeft);
    } else if (right1 != null && right2 != null) {
      if (otherPoints != null) {
        otherPoints.setLeft(right1);
        otherPoints.setRight(right2);
      }
      int nextRight = right1.y - (right2.y - right1.y);
      return new Point(center.x, nextRight);
    }
    return null;
  }
}
