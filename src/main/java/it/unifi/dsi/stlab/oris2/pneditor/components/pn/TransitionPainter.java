/*
 * Computes and paints the unturned transition bar. It is a rectangle of the zoomed thickness,
 * centered across the width and inset by the zoomed margin at top and bottom. paint turns on
 * antialiasing, then fills and outlines that rectangle in colors that default to black.
 */
package it.unifi.dsi.stlab.oris2.pneditor.components.pn;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

public class TransitionPainter {
  private int thickness;
  private int inflate;
  private Color borderColor = Color.black;
  private Color fillColor = Color.black;

  public TransitionPainter(int thickness, int inflate) {
    this.thickness = thickness;
    this.inflate = inflate;
  }

  public void paint(Graphics2D g2, double zoom, int width, int height) {
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setColor(fillColor);
    g2.fill(getShape(zoom, width, height));
    g2.setColor(borderColor);
    g2.draw(getShape(zoom, width, height));
  }

  public Rectangle getShape(double zoom, int width, int height) {
    int realThickness = (int) (thickness * zoom);
    int dec = (int) (inflate * zoom);
    // At zoom 1 with a 55 by 55 area, thickness 8 and inflate 10 give the rectangle x 23, y 10,
    // width 8, height 34.
    int x = (width - realThickness) / 2;
    return new Rectangle(x, dec, realThickness, height - dec * 2 - 1);
  }

  public void setBorderColor(Color borderColor) {
    this.borderColor = borderColor;
  }

  public void setFillColor(Color fillColor) {
    this.fillColor = fillColor;
  }
}
