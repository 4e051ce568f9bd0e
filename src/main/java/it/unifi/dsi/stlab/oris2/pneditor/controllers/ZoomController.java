/*
 * Zoom tool. Both editor and component events get click zoom, wheel zoom and scroll, in that
 * order.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.handlers.ClickZoomHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class ZoomController extends AbstractPNController {

  public ZoomController() {
    super("Zoom tool");
    setEditorHandler(new ClickZoomHandler().concat(new WheelZoomHandler()).concat(new ScrollHandler()));
    setComponentHandler(new ClickZoomHandler().concat(new WheelZoomHandler()).concat(new ScrollHandler()));
  }

}
