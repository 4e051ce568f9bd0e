/*
 * Tool for rotating transitions. Components get selection, then the rotate handler, then scroll
 * and wheel zoom. Editor events get selection, scroll and wheel zoom.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentRotateTransitionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class RotateTransitionController extends AbstractPNController {

  public RotateTransitionController() {
    super("Rotate transition tool");
    setEditorHandler(new EditorSelectionHandler().concat(new ScrollHandler()).concat(new WheelZoomHandler()));

    // This component chain has no move handler.
    setComponentHandler(new ComponentSelectionHandler().concat(new ComponentRotateTransitionHandler())
        .concat(new ScrollHandler()).concat(new WheelZoomHandler()));
  }

}
