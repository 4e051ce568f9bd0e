/*
 * Coordinates snapping for one dragged node. The constructor collects the editor's other nodes,
 * and addStrategy keeps the strategies that accept them. Each getSnapPoint call picks, per
 * SnapType, the armed strategy whose snap point lies nearest, then applies those winners in turn.
 * The winners stay stored until the next call so that paint can draw their rulers.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorPaintDecorator;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNNodeComponent;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnapManager implements IPNEditorPaintDecorator {

    /**
     * Pairs a strategy with the distance from the test point to its snap point; the distance is
     * computed once at construction and used for ordering.
     */
    private class SnapData implements Comparable<SnapData> {
        private ISnapStrategy strategy;
        private double distance;

        public SnapData(Point testPoint, ISnapStrategy strategy) {
            this.strategy = strategy;
            this.distance = strategy.getSnapPoint(testPoint).distance(testPoint);
        }

        public ISnapStrategy getStrategy() {
            return strategy;
        }

        @Override
        public int compareTo(SnapManager.SnapData o) {
            return Double.compare(distance, o.distance);
        }
    }

    private List<ISnapStrategy> strategyList = new ArrayList<>();

    private Map<SnapType, SnapData> dataMap;

    private PNNodeComponent movingComponent;

    private Collection<PNNodeComponent> otherComponents = new ArrayList<>();

    public SnapManager(PNNodeComponent movingComponent) {
        this.movingComponent = movingComponent;
        dataMap = new HashMap<>();

        // The dragged node itself is excluded, so no strategy snaps it to its own position.
        for (Component c : movingComponent.getEditor().getComponents()) {
            if (c instanceof PNNodeComponent && c != movingComponent) {
                otherComponents.add((PNNodeComponent) c);
            }
        }
    }

    public void addStrategy(ISnapStrategy... strategies) {
        for (ISnapStrategy s : strategies) {
            if (s.initialize(movingComponent, otherComponents)) {
                strategyList.add(s);
            }
        }
    }

    public Point getSnapPoint(Point testPoint) {
        // Cleared first so that rulers of strategies no longer armed stop being painted.
        dataMap.clear();

        for (ISnapStrategy strategy : strategyList) {
            if (strategy.isArmed(testPoint)) {
                SnapData data = new SnapData(testPoint, strategy);
                SnapData otherData = dataMap.get(strategy.getSnapType());
                // Strict less-than keeps the earlier strategy on ties; for example, horizontal
                // candidates at distances 4 and 3 leave the one at 3.
                if (otherData == null || data.compareTo(otherData) < 0) {
                    dataMap.put(strategy.getSnapType(), data);
                }
            }
        }

        // Each winner receives the previous winner's output, so corrections on different axes
        // combine. If one turns (103, 47) into (100, 47) and the other then sets y to 50, the
        // result is (100, 50).
        Point snapPoint = testPoint;
        for (SnapData data : dataMap.values()) {
            snapPoint = data.getStrategy().getSnapPoint(snapPoint);
        }

        return snapPoint;
    }

    @Override
    public boolean isPrePaint() {
        return false;
    }

    @Override
    public void paint(Graphics2D g2, PNEditor editor) {
        // Only the winners of the latest getSnapPoint call draw rulers.
        for (SnapData data : dataMap.values()) {
            data.getStrategy().drawSnapRulers(g2);
        }
    }
}
