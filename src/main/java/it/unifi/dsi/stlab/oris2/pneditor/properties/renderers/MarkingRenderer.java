/*
 * Draws a place's token count. Counts from 1 to 6 appear as dots laid out on a 3x3 grid, larger
 * counts appear as a centred number, and zero or negative counts draw nothing.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.renderers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNComponentRenderer;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PlaceComponent;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingProperty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

public class MarkingRenderer implements IPNComponentRenderer {

	/**
	 * Row n lists the grid cells, numbered 0 to 8 row by row, that are filled for n+1 tokens; for
	 * 2 tokens, cells 3 and 5 put two dots at the ends of the middle row.
	 */
	private static int patterns[][] = { { 4 }, { 3, 5 }, { 1, 3, 5 }, { 0, 2, 6, 8 }, { 0, 2, 4, 6, 8 },
			{ 0, 2, 3, 5, 6, 8 } };

	@Override
	public boolean paintComponent(Graphics2D g2, PNComponent component, double zoom) {
		paintMarking(g2, component);
		return true;
	}

	private void paintMarking(Graphics2D g2, PNComponent component) {
		// paint the number of tokens in the place
		PlaceComponent placeComponent = (PlaceComponent) component;

		int marking = getMarking(placeComponent);

		if (marking <= 0)
			return;

		if (!drawWithPattern(g2, component, marking)) {
			drawString(g2, component, marking);
		}
	}

	private void drawString(Graphics2D g2, PNComponent component, int marking) {
		String txt = Integer.toString(marking);

		// Centres the number horizontally and places its baseline so that the text box is
		// vertically centred in the component.
		g2.drawString(txt, (component.getWidth() - g2.getFontMetrics().stringWidth(txt)) / 2,
				(component.getHeight() + g2.getFontMetrics().getHeight()) / 2 - g2.getFontMetrics().getDescent());
	}

	/**
	 * paints token pattern in g2 using antialiasing rendering hints
	 */
	private boolean drawWithPattern(Graphics2D g2, PNComponent component, int marking) {
		if (marking <= 0)
			return true;
		// Counts above 6 have no pattern; returning false makes paintMarking fall back to the
		// number.
		if (marking > patterns.length)
			return false; // do not paint with patterns
		int[] pattern = patterns[marking - 1];

		// The grid spans half the component width and is centred. For width 40 it spans 20 pixels
		// starting at x 10, each dot has a radius of about 3.3, and cell 3 starts at offset (0,
		// 6.7).
		double totWidth = (component.getWidth() / 2D);
		double radius = totWidth / 6D;

		double startX = (component.getWidth() - totWidth) / 2D;
		double startY = (component.getHeight() - totWidth) / 2D;

		// The antialiasing hint and the colour stay set on g2 after this method returns.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(Color.darkGray);
		for (int pos : pattern) {
			int row = pos / 3;
			int col = pos % 3;
			double x = totWidth * col / 3D;
			double y = totWidth * row / 3D;
			g2.fill(new Ellipse2D.Double(x + startX, y + startY, radius * 2, radius * 2));
		}
		return true;
	}

	/**
	 * Get the marking in a place
	 */
	private int getMarking(PNComponent component) {

		// The place must hold a marking property under this key, because getTokenCount is called
		// on it directly.
		return ((MarkingProperty) component.getEntity().getProperty("default.marking")).getTokenCount();
	}
}
