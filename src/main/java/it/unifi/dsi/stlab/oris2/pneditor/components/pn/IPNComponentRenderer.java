package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.awt.Graphics2D;

/**
 * Lets rendering of a component be taken over; returning false skips the default painting.
 */
public interface IPNComponentRenderer {
	
	/**
	 * Paint the component. If returns true, the normal rendering is done as well, otherwise
	 * the special rendering is enough.
	 * 
	 * @param g2
	 * @param component
	 * @return true if the normal rendering is wanted too.
	 */
	boolean paintComponent(Graphics2D g2, PNComponent component, double zoom);
}
