/*
 * Places the panel's children left to right at their preferred sizes, each centred in the inner
 * height, until one does not fit. From that child on, every child is hidden. isAllVisible reports
 * the last layoutContainer pass, so it only means something after a layout. The preferred size is
 * the full row, but the minimum width is only the insets, so the panel can be squeezed and chips
 * get hidden instead.
 */
package app.tags.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the chips of a tag panel out in one row, the gap between them; the chips that don't fit
 * the panel's width are hidden ({@link #isAllVisible()} then says so).
 */
class TagRowLayout implements LayoutManager {
    private final int gap;
    private boolean allVisible = true;

    TagRowLayout(int gap) {
        this.gap = gap;
    }

    boolean isAllVisible() {
        return allVisible;
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int right = parent.getWidth() - insets.right;
        int x = insets.left;
        int height = parent.getHeight() - insets.top - insets.bottom;
        boolean all = true;
        for (Component component : parent.getComponents()) {
            Dimension size = component.getPreferredSize();
            // Once a chip fails, all stays false and every later chip is hidden, even a narrower
            // one, so no chip is skipped. Example: right edge 100, gap 4, chips 60 and 50: the
            // first sits at 0, x moves to 64, and 64 + 50 = 114 > 100 hides the second.
            boolean fits = all && x + size.width <= right;
            component.setVisible(fits);
            if (fits) {
                component.setBounds(x, insets.top + (height - size.height) / 2, size.width, size.height);
                x += size.width + gap;
            } else {
                all = false;
            }
        }
        allVisible = all;
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component component : parent.getComponents()) {
            Dimension size = component.getPreferredSize();
            // No gap goes before the first chip.
            width += (width > 0 ? gap : 0) + size.width;
            height = Math.max(height, size.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int height = 0;
        for (Component component : parent.getComponents()) {
            height = Math.max(height, component.getMinimumSize().height);
        }
        return new Dimension(insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }
}
