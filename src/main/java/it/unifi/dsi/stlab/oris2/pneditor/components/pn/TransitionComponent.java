/*
 * Draws a transition as a thin filled bar turned about the component's middle point, and answers
 * hit tests, arc connection points and rotate-handle checks in that same turned frame. A
 * TransitionPainter gives the unturned bar from the zoom and the component size, and
 * getRotationTransform turns it. Each geometric method maps points into or out of that frame. The
 * angle starts from the model transition and changes through setRotation, or through rotate, which
 * snaps it.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

public class TransitionComponent extends PNNodeComponent {
  /**
   * Margin in unzoomed pixels above and below the bar; contains also grows the bar by this much on
   * each side.
   */
  public static final int INFLATE = 10;
  public static final int THICKNESS = 8;
  public static final int SIZE = 55;
  private TransitionPainter painter;
  /**
   * Radians, as passed to AffineTransform.rotate.
   */
  private double rotationAngle = 0;

  public TransitionComponent(Transition t) {
    super(t);
    setPreferredSize(new Dimension(SIZE, SIZE));
    painter = new TransitionPainter(THICKNESS, INFLATE);
    setRotation(t.getRotationAngle());
  }

  protected void paintPNComponent(Graphics2D g2) {

    AffineTransform oldTransform = g2.getTransform();
    // The rotation is added to a copy so the caller's transform can be put back afterwards, and
    // later painting is not turned.
    AffineTransform newTransform = (AffineTransform) oldTransform.clone();
    newTransform.concatenate(getRotationTransform());
    g2.setTransform(newTransform);
    painter.paint(g2, getEditor().getZoom(), getWidth(), getHeight());
    g2.setTransform(oldTransform);

  }

  public AffineTransform getRotationTransform() {
    AffineTransform ret = new AffineTransform();
    Point centerPoint = getMiddlePoint();
    ret.rotate(rotationAngle, centerPoint.x, centerPoint.y);
    return ret;
  }

  @Override
  public boolean contains(int x, int y) {
    // A selected transition is hit anywhere in its component bounds, not only near the bar.
    if (isSelected()) {
      return super.contains(x, y);
    }
    Rectangle rectangle = painter.getShape(getEditor().getZoom(), getWidth(), getHeight());
    // The thin bar is grown by INFLATE pixels before rotating, so clicks close to it still count.
    rectangle.grow(INFLATE, INFLATE);
    Shape s = getRotationTransform().createTransformedShape(rectangle);
    return s.contains(x, y);
  }

  private int getThickness() {
    return (int) (THICKNESS * getEditor().getZoom());
  }

  private int getInflateSize() {
    return (int) (INFLATE * getEditor().getZoom());
  }

  public void setRotation(double angle) {
    rotationAngle = angle;
  }

  public double getRotationAngle() {
    return rotationAngle;
  }

  @Override
  public Point getConnectionPoint(Point op) {
    Point otherPoint = new Point();
    // Inverted, this maps the other point into the unturned frame, where the bar stands upright.
    AffineTransform inverseTransform = getRotationTransform();
    try {
      inverseTransform.invert();
    } catch (NoninvertibleTransformException e) {
    }
    inverseTransform.transform(op, otherPoint);

    int inflate = getInflateSize();

    // Half the width is used as the center on both axes, which matches the square SIZE by SIZE
    // preferred size.
    int center = getWidth() / 2;
    int px = otherPoint.x - center;
    int py = otherPoint.y - center;
    double l = Math.sqrt(px * px + py * py);
    if (l < 1.0) {
      // A point at the center would give a length of zero.
      l = 1.0; // needed to avoiding division by zero
    }
    double sin = py / l;
    double cos = Math.abs(px / l);
    // The x offset goes to the left or right edge of the bar, whichever side faces the point. At
    // zoom 1 with width 55: center 27, inflate 10. A point at (127,27) gives sin 0 and cos 1, so
    // the result is (31,27). A point at (27,127) gives (27,44), the bar's lower end.
    int x = center + (int) Math.round((otherPoint.x < center ? -getThickness() / 2 : getThickness() / 2) * cos);
    int y = (int) Math.round(center + (center - inflate) * sin);
    Point ret = new Point(x, y);
    // Maps the result back into the turned frame.
    getRotationTransform().transform(ret, ret);
    return ret;
  }

  @Override
  public Transition getEntity() {
    return (Transition) super.getEntity();
  }

  public boolean isNearRotatePoint(Point pt) {
    int x = getMiddlePoint().x;
    // The two rotate handles sit at the bar's ends, the zoomed margin in from the top and bottom.
    // A hit is within 10 unzoomed pixels.
    int y1 = (int) Math.round(INFLATE * getEditor().getZoom());
    int y2 = getHeight() - y1;

    Point ref1 = new Point(x, y1);
    Point ref2 = new Point(x, y2);
    getRotationTransform().transform(ref1, ref1);
    getRotationTransform().transform(ref2, ref2);

    return (pt.distance(ref1) < 10) || (pt.distance(ref2) < 10);
  }

  public void rotate(Point point) {
    Point center = getMiddlePoint();
    double l = point.distance(center);
    // A point at the center has no direction.
    if (l == 0)
      return;
    int dx = point.x - center.x;
    int dy = center.y - point.y;

    // dy grows upward, and asin keeps the angle within -π/2..π/2. A point straight right gives
    // π/2; one at 45° up-right gives π/4, and down-right gives -π/4.
    rotationAngle = snap(Math.asin(dx / l) * (dy == 0 ? 1 : Math.signum(dy)));
  }

  private double snap(double angle) {
    // Only the multiple of π/4 at or below the angle is tried, and it is used when within 0.1π. So
    // 0.85 snaps to π/4, while 0.75 and -0.1 stay as they are.
    double approx = Math.floor(angle * 4 / Math.PI) * Math.PI / 4;
    return (Math.abs(angle - approx) < (0.1 * Math.PI)) ? approx : angle;
  }

  public Rectangle getTransitionRect() {
    return painter.getShape(getEditor().getZoom(), getWidth(), getHeight());
  }

}
