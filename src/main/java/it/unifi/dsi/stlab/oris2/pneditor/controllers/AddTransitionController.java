/*
 * Tool for placing transitions. The add-transition handler heads the editor chain, followed by
 * selection, scroll and wheel zoom. Components get selection, move, scroll and wheel zoom, as in
 * the selection tool.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentMoveHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorAddTransitionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class AddTransitionController extends AbstractPNController {

  public AddTransitionController() {
    super("Add transition tool");
    setEditorHandler(new EditorAddTransitionHandler().concat(new EditorSelectionHandler()).concat(new ScrollHandler()).concat(new WheelZoomHandler()));

    setComponentHandler(new ComponentSelectionHandler().concat(new ComponentMoveHandler()).concat(new ScrollHandler()).concat(new WheelZoomHandler()));
  }

}
