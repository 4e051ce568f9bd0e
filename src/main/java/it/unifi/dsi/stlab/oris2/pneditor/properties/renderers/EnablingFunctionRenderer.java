/*
 * Marks a transition that has a non-blank enabling-function property by drawing the letter e just
 * left of the transition's top-left corner. The marker is turned with the transition's rotation.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.renderers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNComponentRenderer;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TransitionComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.EnablingFunctionProperty;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class EnablingFunctionRenderer implements IPNComponentRenderer {

	@Override
	public boolean paintComponent(Graphics2D g2, PNComponent component, double zoom) {
		Transition t = (Transition) component.getEntity();
		// The property may be absent, in which case nothing is drawn.
		EnablingFunctionProperty p = (EnablingFunctionProperty) t.getProperty("10.default.enablingFunction");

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
		String text = "e";
		int width = g2.getFontMetrics().stringWidth(text);
		int ascent = g2.getFontMetrics().getAscent();
		Point pt = new Point();

		// The offset scales with zoom: at zoom 2 the anchor sits 12 pixels left of the rectangle.
		pt.x = rect.x - (int) Math.round(6d * zoom);
		pt.y = rect.y;

		((TransitionComponent) component).getRotationTransform().transform(pt, pt);

		// Subtracting half the width and adding half the ascent roughly centres the letter on the
		// rotated anchor point.
		g2.drawString(text, pt.x - width / 2, pt.y + ascent / 2);
	}
}
