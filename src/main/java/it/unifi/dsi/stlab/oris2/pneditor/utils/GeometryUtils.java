package it.unifi.dsi.stlab.oris2.pneditor.utils;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;

/**
 * Geometry functions used by the PN editor
 *
 */
public class GeometryUtils {

    /**
     * Gets the point laying on the segment at the given distance from the start
     * point.
     * 
     * WARNING: DO NOT USE FOR VERY SHORT LINES (less than 1 pixel) OR THE RESULT
     * WILL BE WRONG
     * 
     * @param startPt
     *            start point
     * @param endPt
     *            end point
     * @param d
     *            distance from start
     * @return the point laying on the segment (startPt,endPt) at d pixels from
     *         startPt
     */
    public static Point getPointOnSegment(Point startPt, Point endPt, double d) {
        int k = endPt.x - startPt.x;
        int h = endPt.y - startPt.y;
        // The int products can overflow for coordinates that differ by more than about 46000.
        double l = Math.sqrt(k * k + h * h);
        // Lengths under 1 are raised to 1, so identical points never divide by zero, but then the
        // result is no longer d pixels from startPt.
        if (l < 1)
            l = 1;

        // Moves d along the unit direction; from (0,0) to (3,4) with d=10 gives (6,8).
        int x = (int) Math.round(startPt.x + d * k / l);
        int y = (int) Math.round(startPt.y + d * h / l);
        return new Point(x, y);
    }

    /**
     * Gets the distance between two points.
     * 
     * @param pt1
     *            first point
     * @param pt2
     *            second point
     * @return the distance between the two points
     */
    public static double getDistance(Point pt1, Point pt2) {
        return Math.sqrt(getDistanceSq(pt1, pt2));
    }

    /**
     * Gets the square of the distance between two points.
     * 
     * @param pt1
     *            first point
     * @param pt2
     *            second point
     * @return the square of the distance betwen the two points
     */
    public static double getDistanceSq(Point pt1, Point pt2) {
        int k = pt2.x - pt1.x;
        int h = pt2.y - pt1.y;
        return (k * k + h * h);
    }

    /**
     * Gets the distance between a line segment and a generic point. If it is requested
     * to limit the check to the real segment, it will return -1 if the point falls outside
     * of the segment.
     * 
     * @param startPt
     *            one end of the segment
     * @param endPt
     *            opposite end of the segment
     * @param pt
     *            generic point
     * @param limitToSegment
     *            if true, only check the point against the segment between startPt and endPt
     *            (true segment); otherwise, consider the infinite extension of the segment
     *            between startPt and endPt
     * @return the distance between the line and the point, or -1 if the point is outside the
     *         checked segment and one requested to return -1 in this case
     */
    public static double getDistanceFromSegment(Point startPt, Point endPt, Point pt, boolean limitToSegment) {
        // These two dot products show which side of each end the point's projection falls on.
        double start2EndSP = scalarProduct(startPt, endPt, startPt, pt);
        double end2StartSP = scalarProduct(endPt, startPt, endPt, pt);

        // A negative product means the projection lies beyond that end of the segment.
        if (limitToSegment && (start2EndSP < 0 || end2StartSP < 0)) {
            return -1;
        }

        // Length of pt's projection on the line; the perpendicular distance then follows by
        // Pythagoras. Equal endpoints divide by zero here.
        double projection = start2EndSP / getDistance(startPt, endPt);
        // Rounding can make the difference slightly negative, which gives NaN.
        return Math.sqrt(getDistanceSq(startPt, pt) - projection * projection);
    }

    /**
     * Gets the nearest point on a segment with respect to a random point.
     * 
     * @param pt
     *            random point
     * @param startPt
     *            start point of the segment
     * @param endPt
     *            end point of the segment
     * 
     * @return nearest point on segment, or null if no such point exists
     * within the real segment boundaries
     */
    public static Point getNearestPointOnSegment(Point pt, Point startPt, Point endPt) {
        double start2EndSP = scalarProduct(startPt, endPt, startPt, pt);
        double end2StartSP = scalarProduct(endPt, startPt, endPt, pt);

        // Points whose projection falls outside the segment give null instead of a clamped
        // endpoint.
        if (start2EndSP < 0 || end2StartSP < 0) {
            return null;
        }

        // Distance along the segment from startPt to the foot of the perpendicular.
        double d = start2EndSP / getDistance(startPt, endPt);
        return getPointOnSegment(startPt, endPt, d);
    }

    /**
     * Performs the scalar product between a and b, where
     * a = (start1,end1) and b = (start2,end2)
     * 
     * @param start1 start point of segment a
     * @param end1 end point of segment a
     * @param start2 start point of segment b
     * @param end2 end point of segment b
     * @return the scalar product between the two segments
     */
    public static int scalarProduct(Point start1, Point end1, Point start2, Point end2) {
        // Integer arithmetic; large coordinate differences can overflow.
        return (end1.x - start1.x) * (end2.x - start2.x) + (end1.y - start1.y) * (end2.y - start2.y);
    }

    /**
     * Builds the shape of an arrow head.
     * 
     * @param pt1 point giving the direction the arrow comes from
     * @param pt2 tip of the arrow
     * @param l length of the arrow head, measured from pt2 towards pt1
     * @param t half width of the base of the arrow head
     *
     * @return the shape of the arrow
     */
    public static Shape getArrowShape(Point pt1, Point pt2, double l, double t) {
        // ptl is the centre of the base, l back from the tip toward pt1.
        Point ptl = getPointOnSegment(pt2, pt1, l);
        double lx = ptl.x - pt2.x;
        double ly = ptl.y - pt2.y;
        // The base corners lie at ptl plus or minus the perpendicular (ly,-lx) scaled by t/l; l
        // must not be zero.
        int dx1 = (int) (lx + ly * t / l);
        int dx2 = (int) (lx - ly * t / l);
        int dy1 = (int) (ly - lx * t / l);
        int dy2 = (int) (ly + lx * t / l);
        return new Polygon(new int[] { pt2.x, dx1 + pt2.x, dx2 + pt2.x }, new int[] { pt2.y, dy1 + pt2.y, dy2 + pt2.y }, 3);
    }

}
