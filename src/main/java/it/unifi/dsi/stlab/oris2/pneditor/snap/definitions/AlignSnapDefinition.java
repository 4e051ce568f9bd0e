/*
 * Snap mode, enabled by default, that aligns the dragged node with others through HorizontalSnap
 * and VerticalSnap; toggling it only changes the configuration.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap.definitions;

import it.unifi.dsi.stlab.oris2.pneditor.snap.ISnapDefinition;
import it.unifi.dsi.stlab.oris2.pneditor.snap.SnapManager;
import it.unifi.dsi.stlab.oris2.pneditor.snap.strategies.HorizontalSnap;
import it.unifi.dsi.stlab.oris2.pneditor.snap.strategies.VerticalSnap;
import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AlignSnapDefinition implements ISnapDefinition {
    @Override
    public void addStrategies(SnapManager snapManager) {
        // Both strategies go through SnapManager.addStrategy, which keeps each one only if its
        // initialize accepts the dragged node.
        snapManager.addStrategy(new HorizontalSnap(), new VerticalSnap());
    }

    @Override
    public Icon getIcon() {
        // A new icon is loaded from the classpath on each call.
        return new ImageIcon(AlignSnapDefinition.class.getResource("/images/align-snap.png"));
    }

    @Override
    public String getName() {
        return "Aligh elements each other";
    }

    @Override
    public boolean selected() {
        return true;
    }

    @Override
    public void actionPerformed(PNEditorView view, boolean selected) {
    }
}
