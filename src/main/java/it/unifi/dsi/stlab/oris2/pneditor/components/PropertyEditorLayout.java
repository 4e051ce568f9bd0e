package it.unifi.dsi.stlab.oris2.pneditor.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout which aligns the editor components. Label gets put at the left of the component preserving its
 * preferred size, while component stretches to fill the remainder space up to the component size.
 * 
 * This layout is very sensible to the components order since it pairs the components two by two.
 */
class PropertyEditorLayout implements LayoutManager {

    /**
     * HGAP separates the label column from the component column; VGAP separates rows.
     */
    private static final int HGAP = 8;
    private static final int VGAP = 5;

    @Override
	public void addLayoutComponent(String name, Component comp) {
        // Not needed
    }

    @Override
	public void removeLayoutComponent(Component comp) {

    }

    @Override
	public Dimension preferredLayoutSize(Container parent) {

        int maxLabel = getMaxWidth(parent, 0);
        int maxComp = getMaxWidth(parent, 1);

        int height = 0;

        int size = parent.getComponentCount();
        // Children are read as label/component pairs, so the count must be even or getComponent(i
        // + 1) throws. VGAP is added only between rows: two rows of height 20 give 20 + 5 + 20 =
        // 45.
        for (int i = 0; i < size; i += 2) {
            height += Math.max(parent.getComponent(i).getPreferredSize().height, //
                parent.getComponent(i + 1).getPreferredSize().height) + (i > 0 ? VGAP : 0);
        }

        Insets insets = parent.getInsets();
        return new Dimension(maxLabel + HGAP + maxComp + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    /**
     * Returns the widest preferred width among the components at the given offset of each pair.
     */
    private int getMaxWidth(Container parent, int offset) {
        int max = 0;
        int size = parent.getComponentCount();
        for (int i = 0; i < size; i += 2) {
            Component c = parent.getComponent(i + offset);
            Dimension pf = c.getPreferredSize();
            max = Math.max(max, pf.width);
        }
        return max;
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // A fixed minimum that does not depend on the children.
        return new Dimension(10, 10);
    }

    @Override
    public void layoutContainer(Container parent) {

        int maxLabel = getMaxWidth(parent, 0);

        Insets insets = parent.getInsets();
        // The component column takes the remaining width. For example, a width of 300 with zero
        // insets and a widest label of 80 gives 300 - 8 - 80 = 212.
        int maxComp = parent.getWidth() - insets.left - insets.right - HGAP - maxLabel;

        int y = insets.top;

        int size = parent.getComponentCount();
        for (int index = 0; index < size; index += 2) {

            Component label = parent.getComponent(index);
            Component comp = parent.getComponent(index + 1);

            Dimension labelPs = label.getPreferredSize();
            Dimension compPs = comp.getPreferredSize();

            // Labels are right-aligned against the widest label and sit 3 pixels below the row
            // top.
            label.setBounds(insets.left + maxLabel - labelPs.width, y + 3, labelPs.width, labelPs.height);
            // A component with an explicitly set preferred size keeps that width; all others
            // stretch to the remaining column width.
            comp.setBounds(insets.left + maxLabel + HGAP, y, comp.isPreferredSizeSet() ? compPs.width : maxComp,
                compPs.height);

            y += Math.max(labelPs.height, compPs.height) + VGAP;
        }

    }
}
