/*
 * Draws a tooltip at 60% opacity on a white background. On attachment it makes its parent
 * non-opaque so the area behind can show through.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class TransparentToolTip extends JToolTip {

    private Composite transparency = null;

    public TransparentToolTip() {
        // SRC_OVER at alpha 0.6 blends the tooltip over whatever lies beneath it.
        transparency = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
        setBackground(Color.white);
    }

    @Override
	public void addNotify() {
        super.addNotify();
        // Without a non-opaque parent the container would paint its own solid background behind
        // the tooltip, hiding the transparency.
        if (getParent() instanceof JComponent) {
            ((JComponent) getParent()).setOpaque(false);
        }
    }

    @Override
	public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // The previous composite is restored after painting, so later drawing with the same
        // Graphics is not also made translucent.
        Composite oldComposite = g2d.getComposite();
        g2d.setComposite(transparency);
        super.paintComponent(g);
        g2d.setComposite(oldComposite);
    }

}
