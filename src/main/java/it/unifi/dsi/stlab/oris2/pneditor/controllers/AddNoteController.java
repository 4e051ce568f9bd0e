/*
 * Tool for placing notes. The add-note handler heads the editor chain ahead of selection, scroll
 * and wheel zoom. Components get the selection tool's chain: selection, move, scroll, wheel zoom.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentMoveHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorAddNoteHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class AddNoteController extends AbstractPNController {

  public AddNoteController() {
    super("Add note tool");
    setEditorHandler(new EditorAddNoteHandler().concat(new EditorSelectionHandler()).concat(new ScrollHandler())
        .concat(new WheelZoomHandler()));

    setComponentHandler(new ComponentSelectionHandler().concat(new ComponentMoveHandler()).concat(new ScrollHandler()).concat(new WheelZoomHandler()));
  }

}
