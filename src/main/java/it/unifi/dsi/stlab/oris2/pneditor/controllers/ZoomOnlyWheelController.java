/*
 * Zoom tool whose editor background gets only wheel zoom and scroll, while components also get
 * click zoom. It shares the name "Zoom tool" with ZoomController.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ClickZoomHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class ZoomOnlyWheelController extends AbstractPNController {

  public ZoomOnlyWheelController() {
    super("Zoom tool");
    setEditorHandler(new WheelZoomHandler().concat(new ScrollHandler()));
    setComponentHandler(new ClickZoomHandler().concat(new WheelZoomHandler()).concat(new ScrollHandler()));
  }

}
