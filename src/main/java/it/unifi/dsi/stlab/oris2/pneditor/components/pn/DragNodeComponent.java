/*
 * Invisible 10×10 node with no entity that paints nothing; ArcComponent and InhibitorArcComponent
 * still draw their ending shapes when it is the end node.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.awt.Dimension;
import java.awt.Graphics2D;

public class DragNodeComponent extends PNNodeComponent {

	private static final int SIZE = 10;
	
	public DragNodeComponent() {
		super(null);
		setPreferredSize(new Dimension(SIZE, SIZE));
	}
	
	@Override
	protected void paintPNComponent(Graphics2D g2) {
	}
	
}
