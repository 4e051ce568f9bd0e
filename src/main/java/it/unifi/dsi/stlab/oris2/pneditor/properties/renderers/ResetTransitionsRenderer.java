/*
 * Marks a transition that has a non-blank reset-transitions property by drawing the letter r near
 * the bottom-left corner of the transition. The marker follows the transition's rotation.
 */
package it.unifi.dsi.stlab.oris2.pneditor.properties.renderers;

import it.unifi.dsi.stlab.oris2.pneditor.components.pn.IPNComponentRenderer;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.PNComponent;
import it.unifi.dsi.stlab.oris2.pneditor.components.pn.TransitionComponent;
import it.unifi.dsi.stlab.oris2.pneditor.model.Transition;
import it.unifi.dsi.stlab.oris2.pneditor.properties.def.ResetTransitionsProperty;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class ResetTransitionsRenderer implements IPNComponentRenderer {

	@Override
	public boolean paintComponent(Graphics2D g2, PNComponent component, double zoom) {
		Transition t = (Transition) component.getEntity();
		// If there is no property or its text is blank, no marker is drawn.
		ResetTransitionsProperty p = (ResetTransitionsProperty) t.getProperty("12.default.resetTransitions");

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
		String text = "r";
		int width = g2.getFontMetrics().stringWidth(text);
		Point pt = new Point();

		// The anchor is the bottom-left corner shifted left by 6 pixels times zoom, for example 3
		// pixels at zoom 0.5.
		pt.x = rect.x - (int) Math.round(6d * zoom);
		pt.y = rect.y + rect.height;

		((TransitionComponent) component).getRotationTransform().transform(pt, pt);

		// The rotated point serves directly as the baseline; unlike the e and u markers, the
		// letter is centred only horizontally.
		g2.drawString(text, pt.x - width / 2, pt.y);
	}
}
