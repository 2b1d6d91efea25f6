/*
 * Replays FlowLayout's wrapping over the visible components to size the container, while
 * FlowLayout itself still places them.
 */
package app.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/** A FlowLayout whose preferred size wraps its rows at the container's width, so it grows downwards. */
public class GridFlowLayout extends FlowLayout {
    public GridFlowLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            // Before the first layout the width is zero, so everything is measured on one row.
            int width = target.getWidth() > 0 ? target.getWidth() : Integer.MAX_VALUE;
            Insets in = target.getInsets();
            int max = width - in.left - in.right - getHgap() * 2;
            int x = 0, rowH = 0, h = 0, w = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                // A row breaks only after its first component, so an over-wide one still gets its
                // own row.
                if (x > 0 && x + d.width > max) {
                    h += rowH + getVgap();
                    x = 0;
                    rowH = 0;
                }
                x += d.width + getHgap();
                w = Math.max(w, x);
                rowH = Math.max(rowH, d.height);
            }
            // The last row is never closed in the loop, so its height is added here.
            return new Dimension(w + in.left + in.right + getHgap(), h + rowH + in.top + in.bottom + getVgap() * 2);
        }
    }
}
