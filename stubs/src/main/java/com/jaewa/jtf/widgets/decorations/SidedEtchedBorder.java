/* Stand-in for the application framework's border, written from the project's calls. */
package com.jaewa.jtf.widgets.decorations;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EtchedBorder;

/**
 * An etched line on the chosen sides only.
 */
public class SidedEtchedBorder extends EtchedBorder {

	private static final long serialVersionUID = 1L;

	private final boolean top, left, right, bottom;

	public SidedEtchedBorder(boolean top, boolean left, boolean right, boolean bottom) {
		this.top = top;
		this.left = left;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int r = x + width - 2, b = y + height - 2;
		line(g, getShadowColor(c), 0, x, y, r, b);
		line(g, getHighlightColor(c), 1, x, y, r, b);
	}

	/** Draws the chosen sides in one color, shifted by d for the highlight. */
	private void line(Graphics g, Color color, int d, int x, int y, int r, int b) {
		g.setColor(color);
		if (top) {
			g.drawLine(x, y + d, r + 1, y + d);
		}
		if (bottom) {
			g.drawLine(x, b + d, r + 1, b + d);
		}
		if (left) {
			g.drawLine(x + d, y, x + d, b + 1);
		}
		if (right) {
			g.drawLine(r + d, y, r + d, b + 1);
		}
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(top ? 2 : 0, left ? 2 : 0, bottom ? 2 : 0, right ? 2 : 0);
		return insets;
	}
}
