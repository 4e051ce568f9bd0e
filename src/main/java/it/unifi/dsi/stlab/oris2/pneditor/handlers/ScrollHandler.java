package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

/**
 * Scrolls the editor with the wheel (SHIFT scrolls sideways), and pans it when a press that no
 * earlier handler took is dragged. CTRL + wheel is left to the next handler.
 */
public class ScrollHandler extends AbstractHandler {
	/**
	 * Last pointer position on screen during a pan, null otherwise.
	 */
	private Point last = null;

	public ScrollHandler() {}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if ((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) == 0) {
			PNEditor editor = getPNEditor();
			// The wheel units are multiplied by the editor's unit increment. For example, 3 units
			// at an increment of 16 scroll by 48, and negative values scroll the other way.
			int d = e.getUnitsToScroll() * editor.getScrollableUnitIncrement();
			if ((e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) != 0) {
				editor.scrollView(d, 0);
			}
			else {
				editor.scrollView(0, d);
			}
		}
		else {
			super.mouseWheelMoved(e);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Any press that is not a right press starts a pan. Right presses go on down the chain.
		if (!SwingUtilities.isRightMouseButton(e)) {
			// Screen coordinates stay fixed while the view scrolls under the pointer, unlike
			// coordinates relative to the editor.
			last = e.getLocationOnScreen();
		}
		else {
			super.mousePressed(e);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (last != null) {
			Point pt = e.getLocationOnScreen();
			// A pointer moved 10 to the right scrolls by -10, so the content follows the pointer.
			getPNEditor().scrollView(last.x - pt.x, last.y - pt.y);
			last = pt;
		}
		else {
			super.mouseDragged(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (last != null) {
			last = null;
		}
		else {
			super.mouseReleased(e);
		}
	}

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("scroll", "Mouse wheel to scroll (SHIFT + wheel scrolls sideways)");
		c.addDescription("scroll", "Drag to pan where the tool takes no drag");
	}
}
