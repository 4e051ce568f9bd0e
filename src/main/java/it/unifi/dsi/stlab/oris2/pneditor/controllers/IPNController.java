/*
 * Contract for an editor tool: an id, install and uninstall against a document and editor, a short
 * description and a description of its handlers.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;

public interface IPNController {
  public String getId();

  public void install(PNEditorDocument document, PNEditor editor);

  public void uninstall(PNEditorDocument document, PNEditor editor);

  public String getDescription();

  public String getHandlersDescription();

}
