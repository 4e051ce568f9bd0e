/*
 * Tool for placing transitions that an installer supplies. The installer gives the tool's name and
 * id, and it is passed to the add handler at the head of the editor chain. The component chain
 * matches the selection tool.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.features.ITransitionWithFeatureInstaller;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentMoveHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ComponentSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorAddTransitionWithFeatureHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.EditorSelectionHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.ScrollHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.WheelZoomHandler;

public class AddTransitionWithFeatureController extends AbstractPNController {
  private ITransitionWithFeatureInstaller installer;

  public AddTransitionWithFeatureController(ITransitionWithFeatureInstaller installer) {
    super("Add " + installer.getTransitionDescription());
    this.installer = installer;
    setEditorHandler(new EditorAddTransitionWithFeatureHandler(installer).concat(new EditorSelectionHandler())
        .concat(new ScrollHandler()).concat(new WheelZoomHandler()));

    setComponentHandler(new ComponentSelectionHandler().concat(new ComponentMoveHandler()).concat(new ScrollHandler())
        .concat(new WheelZoomHandler()));
  }

  /**
   * Several instances of this class can coexist, one per installer, so the id comes from the
   * installer and not from the class name.
   */
  public String getId() {
    return installer.getId();
  }

}
