/*
 * Tool for adding inhibitor arcs. It is built like the add-arc tool, but the inhibitor-arc handler
 * heads the component chain ahead of selection, move and wheel zoom. Editor events get selection,
 * scroll and wheel zoom.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentAddInhibitorArcHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentMoveHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class AddInhibitorArcController extends AbstractPNController {

  public AddInhibitorArcController() {
    super("Add inhibitor arc tool");
    setEditorHandler(new EditorSelectionHandler().concat(new ScrollHandler()).concat(new WheelZoomHandler()));

    setComponentHandler(new ComponentAddInhibitorArcHandler().concat(new ComponentSelectionHandler())
        .concat(new ComponentMoveHandler()).concat(new WheelZoomHandler()));
  }
}
