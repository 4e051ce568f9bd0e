/*
 * Extra painting on a PNEditor's Graphics2D, with a flag the editor can read to choose when to run
 * it.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.awt.Graphics2D;

public interface IPNEditorPaintDecorator {

	boolean isPrePaint();
	void paint(Graphics2D g2, PNEditor editor);
	
}
