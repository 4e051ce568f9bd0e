/*
 * Updates the editor's selection on each mouse press and then always forwards the press, so later
 * handlers see the updated selection.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ComponentSelectionHandler extends AbstractHandler {
	
	public ComponentSelectionHandler() {}

	/**
	 * An unselected component with Ctrl is added and without Ctrl becomes the only selection. A
	 * selected one with Ctrl is removed and without Ctrl stays as is, keeping a multi-selection
	 * intact.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		PNComponent component = getPNComponent(e);
		PNEditor editor = component.getEditor();
		if(!component.isSelected()) {
			if((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
				editor.getSelectionModel().addSelectedComponent(component);
			}
			else {
				editor.getSelectionModel().setSelectedComponent(component);
			}
		}
		else if((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
			editor.getSelectionModel().removeSelectedComponent(component);
		}
		super.mousePressed(e);
	}

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("select", "Click on element to select");
		c.addDescription("select", "CTRL + click to add selection");
	}
}
