package app.itsm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The ITSM menu icons, whose drawings the tree does not hold: each takes up the size it is given
 * (18 by 18 at first) and paints nothing, so the menus open with their entries aligned.
 */
public class ItsmIcon implements ResizableIcon {
    private int width = 18;
    private int height = 18;

    public void setDimension(Dimension size) {
        width = size.width;
        height = size.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // No drawing is held for these icons.
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
