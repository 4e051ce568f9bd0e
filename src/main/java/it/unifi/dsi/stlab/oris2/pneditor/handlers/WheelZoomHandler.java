package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;

import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;

/**
 * CTRL + wheel zooms by 0.1 a notch around the pointer; any other wheel event goes on.
 */
public class WheelZoomHandler extends AbstractHandler {

	public WheelZoomHandler() {}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if ((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
			PNEditor editor = getPNEditor();
			// One notch away from the user (rotation -1) adds 0.1, so zoom 1.0 becomes 1.1. Two
			// notches toward the user take 1.0 to 0.8.
			editor.setZoom(editor.getZoom() - 0.1 * e.getWheelRotation(), getPointRelativeToEditor(e));
		}
		else {
			super.mouseWheelMoved(e);
		}
	}

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("zoom", "CTRL + mouse wheel to zoom");
	}
}
