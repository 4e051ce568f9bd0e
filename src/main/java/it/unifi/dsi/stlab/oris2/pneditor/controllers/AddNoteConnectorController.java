/*
 * Tool for linking notes. The note-connector handler heads the component chain ahead of selection,
 * move and wheel zoom. The editor background keeps selection, scroll and wheel zoom.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentAddNoteConnectorHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentMoveHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class AddNoteConnectorController extends AbstractPNController {

  public AddNoteConnectorController() {
    super("Add note connector tool");
    setEditorHandler(new EditorSelectionHandler().concat(new ScrollHandler()).concat(new WheelZoomHandler()));

    // As with the arc tools, the component chain has no scroll handler.
    setComponentHandler(new ComponentAddNoteConnectorHandler().concat(new ComponentSelectionHandler())
        .concat(new ComponentMoveHandler()).concat(new WheelZoomHandler()));

  }
}
