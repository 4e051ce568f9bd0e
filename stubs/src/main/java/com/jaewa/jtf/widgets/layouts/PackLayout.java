/* Stand-in for the application framework's layout, written from the project's calls. */
package com.jaewa.jtf.widgets.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashSet;
import java.util.Set;

/**
 * Stacks the visible children top-down at their preferred heights. Children added with the
 * constraint "stretchx" take the full width; the others keep their preferred width.
 */
public class PackLayout implements LayoutManager2 {

	private final int gap;
	private final int margin;
	private final Set<Component> stretched = new HashSet<>();

	/**
	 * @param columns always 1: one column
	 * @param gap vertical space between children
	 * @param rows always 1 in the project; not used
	 * @param margin space around the children
	 */
	public PackLayout(int columns, int gap, int rows, int margin) {
		this.gap = gap;
		this.margin = margin;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		if ("stretchx".equals(constraints)) {
			stretched.add(comp);
		}
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, name);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		stretched.remove(comp);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int w = 0, h = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				w = Math.max(w, d.width);
				h += d.height + (h > 0 ? gap : 0);
			}
		}
		return new Dimension(w + 2 * margin + in.left + in.right, h + 2 * margin + in.top + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int x = in.left + margin, y = in.top + margin;
		int width = parent.getWidth() - x - in.right - margin;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				c.setBounds(x, y, stretched.contains(c) ? width : Math.min(d.width, width), d.height);
				y += d.height + gap;
			}
		}
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
