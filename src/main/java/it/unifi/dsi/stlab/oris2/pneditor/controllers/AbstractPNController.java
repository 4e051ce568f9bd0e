/*
 * Base for editor tools. Each has a name, a handler for editor-level events and a handler for
 * component-level events, and subclasses set either one. install gives each non-null handler the
 * document and editor, then registers it with the editor; uninstall removes the same handlers.
 * getHandlersDescription collects what the handlers report into an HTML table. The id defaults to
 * the concrete class name.
 */
package it.unifi.dsi.stlab.oris2.pneditor.controllers;

import it.unifi.dsi.stlab.oris2.pneditor.PNEditorDocument;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.AbstractHandler;
import it.unifi.dsi.stlab.oris2.pneditor.handlers.HandlerDescriptionCollector;

public abstract class AbstractPNController implements IPNController {
  private AbstractHandler editorHandler = null;
  private AbstractHandler componentHandler = null;
  private String name;

  public AbstractPNController(String name) {
    this.name = name;
  }

  public void setEditorHandler(AbstractHandler editorHandler) {
    this.editorHandler = editorHandler;
  }

  public void setComponentHandler(AbstractHandler componentHandler) {
    this.componentHandler = componentHandler;
  }

  public void install(PNEditorDocument document, PNEditor editor) {
    // A tool may set either handler or none; a null handler is skipped here and in the other
    // methods.
    if (editorHandler != null) {
      // Document and editor are set before registration, so the handler holds both once
      // registered.
      editorHandler.setDocument(document);
      editorHandler.setEditor(editor);
      editor.installHandler(editorHandler);
    }

    if (componentHandler != null) {
      componentHandler.setDocument(document);
      componentHandler.setEditor(editor);
      editor.installComponentHandler(componentHandler);
    }

  }

  @Override
  public void uninstall(PNEditorDocument document, PNEditor editor) {
    if (editorHandler != null)
      editor.uninstallHandler(editorHandler);
    if (componentHandler != null)
      editor.uninstallComponentHandler(componentHandler);
  }

  @Override
  public String getHandlersDescription() {
    HandlerDescriptionCollector c = new HandlerDescriptionCollector();
    if (editorHandler != null)
      editorHandler.collectDescription(c);
    if (componentHandler != null)
      componentHandler.collectDescription(c);

    StringBuilder ret = new StringBuilder();
    ret.append("<h3>Available actions:</h3>");
    ret.append("<blockquote>");
    ret.append("<table>");

    // Each category opens a row with its bold name. Each description fills the next cell, then a
    // new row starts with a blank first cell, so descriptions stack under a single label. A
    // category with no descriptions yields only its label cell.
    for (String cat : c.getCategories()) {
      ret.append("<tr>");
      ret.append("<td><strong>" + cat + ":</strong></td>");
      for (String descr : c.getDescriptions(cat)) {
        ret.append("<td>" + descr + "</td>");
        ret.append("</tr><tr><td>&nbsp;</td>");

      }
      ret.append("</tr>");
    }

    ret.append("</table>");
    ret.append("</blockquote>");
    return ret.toString();
  }

  @Override
  public String getDescription() {
    return name + ". Hover for list of actions";
  }

  /**
   * One id per class; subclasses that need more than one id per class override this.
   */
  public String getId() {
    return getClass().getName();
  }

}
