/*
 * Reports the requested size, rounded, as its own. When painting, it draws the wrapped icon
 * through a copy of the graphics that is moved to the position and scaled by the ratio of the
 * requested size to the source size.
 */
package app.graphics;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/** Draws an icon scaled to a given size. */
public class ScaledIcon implements Icon {
    private final Icon source;
    private final double width;
    private final double height;

    public ScaledIcon(Icon source, double width, double height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public int getIconWidth() {
        return (int) Math.round(width);
    }

    public int getIconHeight() {
        return (int) Math.round(height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // A source with no width or height would make the scale divide by zero, so such a source
        // draws nothing.
        if (source == null || source.getIconWidth() <= 0 || source.getIconHeight() <= 0) {
            return;
        }
        // The copy keeps the translate and scale from reaching the caller's graphics, and it is
        // disposed even if painting throws; for example, a 16-wide source shown at width 32 is
        // scaled by 2.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.translate(x, y);
            g2.scale(width / source.getIconWidth(), height / source.getIconHeight());
            source.paintIcon(c, g2, 0, 0);
        } finally {
            g2.dispose();
        }
    }
}
