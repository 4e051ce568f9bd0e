/*
 * A left click changes the editor zoom by 0.1 around the clicked point, zooming out with Ctrl
 * held; clicks with other buttons go down the chain.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class ClickZoomHandler extends AbstractHandler {
	
	public ClickZoomHandler() {}

	@Override
	public void mouseClicked(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e)) {
			PNEditor editor = getPNEditor();
			// With zoom at 1.0, a plain click gives 1.1 and a Ctrl click gives 0.9.
			double inc = (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0 ? -0.1 : 0.1;
			editor.setZoom(editor.getZoom() + inc, getPointRelativeToEditor(e));				
		}
		else {
			super.mouseClicked(e);
		}
	}

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("zoom", "Click to zoom");
		c.addDescription("zoom", "CTRL + Click to unzoom");
	}
}
