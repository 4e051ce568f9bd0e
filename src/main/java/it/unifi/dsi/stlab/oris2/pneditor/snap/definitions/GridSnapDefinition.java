/*
 * Snap mode, disabled by default, that registers SnapToGridHorizontally and SnapToGridVertically;
 * switching it on also makes the view show its grid.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.definitions;

import it.unifi.dsi.stlab.oris2.pneditor.snap.ISnapDefinition;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapManager;
import it.unifi.dsi.stlab.oris2.pneditor.snap.strategies.SnapToGridHorizontally;
import it.unifi.dsi.stlab.oris2.pneditor.snap.strategies.SnapToGridVertically;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class GridSnapDefinition implements ISnapDefinition {
    @Override
    public void addStrategies(SnapManager snapManager) {
        snapManager.addStrategy(new SnapToGridHorizontally(), new SnapToGridVertically());
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(GridSnapDefinition.class.getResource("/images/grid-snap.png"));
    }

    @Override
    public String getName() {
        return "Align elements to grid";
    }

    @Override
    public boolean selected() {
        // False, so a new SnapConfiguration leaves this mode off until the user toggles it.
        return false;
    }

    @Override
    public void actionPerformed(PNEditorView view, boolean selected) {
        // Only turns the grid display on; deselecting leaves the view's grid setting as it is.
        if (selected) view.setShowGrid(true);
    }
}
