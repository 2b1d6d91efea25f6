package app.paint;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints an icon repeated over an area: across it, down it, or both. Without either it is drawn
 * once, in the top left corner.
 */
public class IconTilePainter {

    private final Icon icon;
    private final boolean horizontal;
    private final boolean vertical;

    public IconTilePainter(Icon icon, boolean horizontal, boolean vertical) {
        this.icon = icon;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /** Fills the area of the given size, from the graphics' origin, within its clip. */
    public void paint(Graphics g, int width, int height) {
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        int right = horizontal ? width : Math.min(w, width);
        int bottom = vertical ? height : Math.min(h, height);
        for (int y = 0; y < bottom; y += h) {
            for (int x = 0; x < right; x += w) {
                icon.paintIcon((Component) null, g, x, y);
            }
        }
    }
}
