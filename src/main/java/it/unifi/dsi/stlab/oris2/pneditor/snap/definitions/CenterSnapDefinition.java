/*
 * Snap mode, enabled by default, that registers CenterHorizontallySnap and CenterVerticallySnap on
 * each new SnapManager; toggling it has no effect beyond the configuration.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.definitions;

import it.unifi.dsi.stlab.oris2.pneditor.snap.ISnapDefinition;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapManager;
import it.unifi.dsi.stlab.oris2.pneditor.snap.strategies.CenterHorizontallySnap;
import it.unifi.dsi.stlab.oris2.pneditor.snap.strategies.CenterVerticallySnap;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CenterSnapDefinition implements ISnapDefinition {
    @Override
    public void addStrategies(SnapManager snapManager) {
        // One call adds both strategies in this order, and SnapManager keeps each one only if its
        // initialize returns true.
        snapManager.addStrategy(new CenterHorizontallySnap(), new CenterVerticallySnap());
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(CenterSnapDefinition.class.getResource("/images/center-snap.png"));
    }

    @Override
    public String getName() {
        return "Center an element between two other";
    }

    @Override
    public boolean selected() {
        // True means a fresh SnapConfiguration starts with this mode enabled.
        return true;
    }

    @Override
    public void actionPerformed(PNEditorView view, boolean selected) {
    }
}
