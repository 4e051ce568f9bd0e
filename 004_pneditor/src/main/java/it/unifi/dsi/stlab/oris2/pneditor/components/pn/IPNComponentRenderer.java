package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.awt.Graphics2D;

/**
 * Lets rendering of a component be taken over; returning false falls back to the default painting.
 */
public interface IPNComponentRenderer {
	
	/**
	 * Paint the component. If returns true, the special rendering is enough, otherwise
	 * the normal rendering is used.
	 * 
	 * @param g2
	 * @param component
	 * @return true if enough.
	 */
	boolean paintComponent(Graphics2D g2, PNComponent component, double zoom);
}
