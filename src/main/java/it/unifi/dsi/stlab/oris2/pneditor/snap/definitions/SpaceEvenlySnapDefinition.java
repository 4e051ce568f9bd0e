/*
 * Snap mode, enabled by default, that registers HorizontalSpaceEvenlySnap and
 * VerticalSpaceEvenlySnap on each new SnapManager; toggling it only changes the configuration.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.definitions;

import it.unifi.dsi.stlab.oris2.pneditor.snap.ISnapDefinition;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapManager;
import it.unifi.dsi.stlab.oris2.pneditor.snap.strategies.HorizontalSpaceEvenlySnap;
import it.unifi.dsi.stlab.oris2.pneditor.snap.strategies.VerticalSpaceEvenlySnap;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SpaceEvenlySnapDefinition implements ISnapDefinition {
    @Override
    public void addStrategies(SnapManager snapManager) {
        // SnapManager keeps each strategy only if its initialize accepts the dragged node, so
        // either one may be dropped.
        snapManager.addStrategy(new HorizontalSpaceEvenlySnap(), new VerticalSpaceEvenlySnap());
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(SpaceEvenlySnapDefinition.class.getResource("/images/space-evenly.png"));
    }

    @Override
    public String getName() {
        return "Space element evenly";
    }

    @Override
    public boolean selected() {
        return true;
    }

    /**
     * Empty, because enabling or disabling this mode needs no change to the view.
     */
    @Override
    public void actionPerformed(PNEditorView view, boolean selected) {
    }
}
