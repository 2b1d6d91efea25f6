package app.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.crm.ProxyNode;

/**
 * The icon of one chart header: the element's icon indented by its level in the header tree, with
 * a line to its parent, over the header's size (its row height or column width). Vertical icons
 * (column headers) are indented downwards, horizontal ones (row headers) to the right.
 */
public class HeaderIcon extends ImageIcon {

    private static final int INDENT = 12;

    private final boolean vertical;
    private int level;
    private Icon icon;
    private int size;
    private int margin;
    private boolean hasParent;

    public HeaderIcon(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * Sets what the icon shows: depth is the number of levels the tree has, node the header's
     * place in it, size the header's extent across the indentation and margin the space kept
     * around the element's icon.
     */
    public void configure(int depth, Icon icon, ProxyNode node, int size, int margin) {
        this.icon = icon;
        this.size = size;
        this.margin = margin;
        int nodeLevel = 0;
        for (ProxyNode parent = node == null ? null : node.getParent(); parent != null; parent = parent.getParent()) {
            nodeLevel++;
        }
        this.level = Math.min(nodeLevel, Math.max(depth - 1, 0));
        this.hasParent = node != null && node.hasParent();
    }

    private int iconExtent(boolean across) {
        if (icon == null) {
            return 0;
        }
        return across ? icon.getIconWidth() : icon.getIconHeight();
    }

    @Override
    public int getIconWidth() {
        return vertical ? Math.max(size, iconExtent(true) + 2 * margin)
                : level * INDENT + iconExtent(true) + 2 * margin;
    }

    @Override
    public int getIconHeight() {
        return vertical ? level * INDENT + iconExtent(false) + 2 * margin
                : Math.max(size, iconExtent(false) + 2 * margin);
    }

    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
        int offset = level * INDENT;
        int ix = vertical ? x + (getIconWidth() - iconExtent(true)) / 2 : x + offset + margin;
        int iy = vertical ? y + offset + margin : y + (getIconHeight() - iconExtent(false)) / 2;
        if (hasParent) {
            g.setColor(Color.GRAY);
            if (vertical) {
                g.drawLine(ix + iconExtent(true) / 2, y + offset - INDENT / 2, ix + iconExtent(true) / 2, iy);
            } else {
                g.drawLine(x + offset - INDENT / 2, iy + iconExtent(false) / 2, ix, iy + iconExtent(false) / 2);
            }
        }
        if (icon != null) {
            icon.paintIcon(c, g, ix, iy);
        }
    }
}
