/*
 * Toggleable snap mode that adds its strategies to a SnapManager, supplies a toolbar icon, name
 * and default state, and reacts to toggling.
 */
package it.unifi.dsi.stlab.oris2.pneditor.snap;

import it.unifi.dsi.stlab.oris2.pneditor.views.PNEditorView;

import javax.swing.Icon;

public interface ISnapDefinition {
    void addStrategies(SnapManager snapManager);
    Icon getIcon();
    String getName();
    boolean selected();

    void actionPerformed(PNEditorView view, boolean selected);
}
