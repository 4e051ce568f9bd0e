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

    // The selection handler is held in a local but used only in the chain, like the other
    // controllers.
    ComponentSelectionHandler componentSelectionHandler = new ComponentSelectionHandler();
    setComponentHandler(new ComponentAddNoteConnectorHandler().concat(componentSelectionHandler)
        .concat(new ComponentMoveHandler()).concat(new WheelZoomHandler()));

  }
}
