/*
 * Default tool. Editor events get selection, scroll and wheel zoom; component events get
 * selection, move, scroll and wheel zoom. No adding handler is in either chain.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentMoveHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class SelectionController extends AbstractPNController {

  public SelectionController() {
    super("Selection tool");
    setEditorHandler(new EditorSelectionHandler().concat(new ScrollHandler()).concat(new WheelZoomHandler()));
    setComponentHandler(new ComponentSelectionHandler().concat(new ComponentMoveHandler()).concat(new ScrollHandler())
        .concat(new WheelZoomHandler()));
  }

}
