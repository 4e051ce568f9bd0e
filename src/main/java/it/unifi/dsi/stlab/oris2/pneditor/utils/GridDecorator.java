/*
 * Draws light gray grid lines across the visible part of the PN editor. The visible rectangle is
 * turned into logical coordinates, widened outwards to multiples of the grid size, converted back
 * to view coordinates and split into evenly spaced lines whose spacing is the grid size scaled by
 * the zoom; the grid size must be positive, since the rounding helpers divide by it.
 */
package it.unifi.dsi.stlab.oris2.pneditor.utils;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorPaintDecorator;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.options.PNEditorOptions;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Decorator showing the grid over the PN
 *
 */
public class GridDecorator implements IPNEditorPaintDecorator {

    @Override
    public boolean isPrePaint() {
        return true;
    }

    @Override
    public void paint(Graphics2D g2, PNEditor editor) {
        Rectangle visibleRect = editor.getVisibleRect();
        Rectangle logicalRect = editor.toLogicalRect(visibleRect);
        
        int x1 = getGridLower(logicalRect.x);
        int y1 = getGridLower(logicalRect.y);
        
        int x2 = getGridUpper(logicalRect.x + logicalRect.width);
        int y2 = getGridUpper(logicalRect.y + logicalRect.height);
        
        Point startPoint = editor.toViewPoint(new Point(x1, y1));
        Point endPoint = editor.toViewPoint(new Point(x2, y2));
        
        g2.setColor(Color.LIGHT_GRAY);
        
        double gridSize = PNEditorOptions.getInstance().getGridSize() * editor.getZoom();
        // With a view span of 100 and grid size 10 at zoom 2, that is 20 view units, xSteps is 5
        // and lines fall at 0, 20, 40, 60 and 80 from the start; the line at the end point is not
        // drawn.
        int xSteps = (int) Math.round((endPoint.x - startPoint.x) / gridSize);
        int ySteps = (int) Math.round((endPoint.y - startPoint.y) / gridSize);
        for (int i = 0; i < xSteps; i++) {
            int x = (int) Math.round((double) (endPoint.x - startPoint.x) * i / xSteps + startPoint.x);
            g2.drawLine(x, startPoint.y, x, endPoint.y);
        }
        
        for (int i = 0; i < ySteps; i++) {
            int y = (int) Math.round((double) (endPoint.y - startPoint.y) * i / ySteps + startPoint.y);
            g2.drawLine(startPoint.x, y, endPoint.x, y);
        }
    }

    /**
     * Gets the lower grid value for the given logical value
     */
    private int getGridLower(int value) {
        // Rounds toward negative infinity: with grid size 10, 23 gives 20 and -23 gives
        // -getGridUpper(23), that is -30.
        if (value < 0)
            return -getGridUpper(-value);
        
        int gridSize = PNEditorOptions.getInstance().getGridSize();
        return value / gridSize * gridSize;
    }
    
    /**
     * Gets the upper grid value for the given logical value
     */
    private int getGridUpper(int value) {
        // Rounds toward positive infinity: with grid size 10, 23 gives 30, 20 stays 20 and -23
        // gives -20.
        if (value < 0)
            return -getGridLower(-value);
        
        int gridSize = PNEditorOptions.getInstance().getGridSize();
        
        return (value % gridSize == 0) ? value : (value + gridSize) / gridSize * gridSize;
    }
    
}
