/*
 * Draws a rubber band on the editor and selects the components inside it. A left press records
 * start, the first drag registers this handler as a paint decorator, and each later drag rebuilds
 * band from start to the pointer and repaints, after which paint outlines band. Release
 * unregisters the decorator, adds every PNComponent lying wholly inside band to the selection and
 * resets both fields. Events this handler does not take go to the superclass.
 */
package it.unifi.dsi.stlab.oris2.pneditor.handlers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorPaintDecorator;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNEditorSelectionModel;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Handles left presses on the empty editor area: the press clears the selection (unless CTRL is
 * held) and a drag selects the components inside the drawn rectangle.
 */
public class EditorSelectionHandler extends AbstractHandler implements IPNEditorPaintDecorator {
	private static final Color BAND_COLOR = new Color(50, 101, 131);

	/**
	 * Press point of the ongoing rubber band, null otherwise.
	 */
	private Point start = null;
	/**
	 * The current rubber band, null until the first drag; a non-null value also means this handler
	 * is registered as a paint decorator.
	 */
	private Rectangle band = null;

	public EditorSelectionHandler() {}

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			PNEditor editor = getPNEditor();
			if ((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) == 0) {
				editor.getSelectionModel().clearSelection();
			}
			editor.requestFocusInWindow();
			start = e.getPoint();
		}
		else {
			super.mousePressed(e);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (start != null) {
			if (band == null) {
				getPNEditor().addPaintDecorator(this);
			}
			// The band is rebuilt from the press point on each drag: start (10,20) dragged to
			// (4,50) gives x 4, y 20, width 6, height 30.
			band = new Rectangle(start);
			band.add(e.getPoint());
			getPNEditor().repaint();
		}
		else {
			super.mouseDragged(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (start != null) {
			PNEditor editor = getPNEditor();
			// A press released without a drag selects nothing; the selection was already cleared
			// at the press unless CTRL was held.
			if (band != null) {
				editor.removePaintDecorator(this);
				IPNEditorSelectionModel model = editor.getSelectionModel();
				model.beginSelectionBlock();
				for (Component c : editor.getComponents()) {
					// A component that lies only partly inside the band is not selected.
					if (c instanceof PNComponent && band.contains(c.getBounds())) {
						model.addSelectedComponent((PNComponent) c);
					}
				}
				model.endSelectionBlock();
				editor.repaint();
			}
			start = null;
			band = null;
		}
		else {
			super.mouseReleased(e);
		}
	}

	@Override
	public boolean isPrePaint() {
		return false;
	}

	@Override
	public void paint(Graphics2D g2, PNEditor editor) {
		if (band != null) {
			g2.setColor(BAND_COLOR);
			g2.drawRect(band.x, band.y, band.width, band.height);
		}
	}

	@Override
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
		c.addDescription("select", "Click on an empty area to clear the selection");
		c.addDescription("select", "Drag on an empty area to select with a rectangle (CTRL adds)");
	}
}
