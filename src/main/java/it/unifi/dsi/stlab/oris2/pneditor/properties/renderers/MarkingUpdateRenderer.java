/*
 * Marks a transition that has a non-blank marking-update property by drawing the letter u just
 * right of the transition's top-right corner. The marker is turned with the transition's rotation.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.renderers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNComponentRenderer;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TransitionComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.MarkingUpdateProperty;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class MarkingUpdateRenderer implements IPNComponentRenderer {

	@Override
	public boolean paintComponent(Graphics2D g2, PNComponent component, double zoom) {
		Transition t = (Transition) component.getEntity();
		// If the property is missing, nothing is drawn.
		MarkingUpdateProperty p = (MarkingUpdateProperty) t.getProperty("11.default.markingUpdate");

		if (p != null) {
			String expression = p.getText();

			if (expression != null && !expression.trim().isEmpty()) {
				paintExpression(expression, g2, component, zoom);
			}
		}

		return true;
	}

	private void paintExpression(String expression, Graphics2D g2, PNComponent component, double zoom) {
		Rectangle rect = ((TransitionComponent) component).getTransitionRect();
		String text = "u";
		int width = g2.getFontMetrics().stringWidth(text);
		int height = g2.getFontMetrics().getAscent();
		Point pt = new Point();

		// The anchor is the top-right corner pushed out by 6 pixels per zoom unit; at zoom 1.5
		// that is 9 pixels past rect.x + rect.width.
		pt.x = rect.x + rect.width + (int) Math.round(6.0 * zoom);
		pt.y = rect.y;

		((TransitionComponent) component).getRotationTransform().transform(pt, pt);

		// The point has already been rotated in place, so the centring offsets of half the width
		// and half the ascent apply in screen space.
		g2.drawString(text, pt.x - width / 2, pt.y + height / 2);
	}
}
