/*
 * Shared base for snap strategies that handle only transitions, places and joints. initialize
 * filters the dragged node and its neighbours into fields that subclasses read later. Static
 * helpers compute node centers and draw ruler dots. A strategy whose dragged node is of another
 * kind refuses to initialize, so SnapManager drops it.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.JointComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PlaceComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TransitionComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSnap implements ISnapStrategy {

    protected static final Color RULER_COLOR = new Color(147, 85, 0);

    protected static final int POINT_RADIUS = 2;

    protected PNNodeComponent movingComponent;

    protected Collection<PNNodeComponent> otherComponents;

    @Override
    public boolean initialize(PNNodeComponent movingComponent, Collection<PNNodeComponent> otherComponents) {
        // Returning false leaves the fields untouched, so the caller must not use this strategy
        // afterwards.
        if (!isSnapComponent(movingComponent)) return false;

        this.movingComponent = movingComponent;
        // A fresh list on each call means the filtering never changes the caller's collection, and
        // re-initializing drops earlier neighbours.
        this.otherComponents = new ArrayList<>();

        for (PNNodeComponent otherComponent : otherComponents) {
            if (isSnapComponent(otherComponent)) {
                this.otherComponents.add(otherComponent);
            }
        }

        return true;
    }

    /**
     * Adds testPoint to the component's middle point: middle (10, 10) with testPoint (100, 50)
     * gives (110, 60). The next overload does the same with the component's own position.
     */
    protected static Point getMiddlePoint(Point testPoint, PNNodeComponent movingComponent) {
        Point center = movingComponent.getMiddlePoint();
        center.translate(testPoint.x, testPoint.y); // Apply translation
        return center;
    }

    protected static Point getMiddlePoint(PNNodeComponent component) {
        Point center = component.getMiddlePoint();
        center.translate(component.getX(), component.getY()); // Apply translation
        return center;
    }

    protected static boolean isSnapComponent(PNNodeComponent component) {
        return component instanceof TransitionComponent ||
               component instanceof PlaceComponent ||
               component instanceof JointComponent;
    }

    protected static void drawPoints(Graphics2D g2, Point... pts) {
        g2.setColor(RULER_COLOR);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (Point pt : pts) {
            // Each dot is 2 * POINT_RADIUS + 1 = 5 pixels wide and starts 2 pixels before pt, so
            // it is centered on pt.
            g2.fillOval(pt.x - POINT_RADIUS, pt.y - POINT_RADIUS, POINT_RADIUS * 2 + 1, POINT_RADIUS * 2 + 1);
        }
    }
}
