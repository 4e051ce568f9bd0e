/*
 * One snapping rule, initialized by SnapManager.addStrategy and then queried per test point
 * through isArmed, getSnapPoint and drawSnapRulers, while getSnapType names its axis.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Collection;

public interface ISnapStrategy {
    boolean initialize(PNNodeComponent movingComponent, Collection<PNNodeComponent> otherComponents);
    boolean isArmed(Point testPoint);
    Point getSnapPoint(Point testPoint);
    void drawSnapRulers(Graphics2D g2);
    SnapType getSnapType();
}
