/*
 * Tool for adding arcs. Component events go to a chain of add-arc, selection, move and wheel-zoom
 * handlers, in that order. Editor background events get selection, scroll and wheel zoom.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentAddArcHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentMoveHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class AddArcController extends AbstractPNController {

  public AddArcController() {
    super("Add arc tool");
    setEditorHandler(new EditorSelectionHandler().concat(new ScrollHandler()).concat(new WheelZoomHandler()));

    // The component chain has no scroll handler here.
    setComponentHandler(
        new ComponentAddArcHandler().concat(new ComponentSelectionHandler()).concat(new ComponentMoveHandler())
            .concat(new WheelZoomHandler()));
  }
}
