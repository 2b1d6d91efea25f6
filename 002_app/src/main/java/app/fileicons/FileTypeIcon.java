/*
 * Draws a file icon at the size last given by setDimension (32 by 32 until then): a white page
 * three quarters as wide as the icon, centred, with a folded top right corner, crossed near its
 * foot by a full-width band in the subclass's colour, its label centred in white.
 */
package app.fileicons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/** A file icon: a page with a folded corner and a coloured band naming the kind of file. */
public abstract class FileTypeIcon implements ResizableIcon {
    private int width = 32;
    private int height = 32;
    private final Color color;
    private final String label;

    protected FileTypeIcon(Color color, String label) {
        this.color = color;
        this.label = label;
    }

    public void setDimension(Dimension d) {
        width = d.width;
        height = d.height;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Draws on a copy of the Graphics, disposed in finally, so the hint, colours and font set
        // here do not stay on the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // At 32 by 32: w = 24, the page starts 4 pixels in, and the fold is 6 pixels each way.
            int w = width * 3 / 4;
            int left = x + (width - w) / 2;
            int fold = w / 4;
            int[] xs = {left, left + w - fold, left + w, left + w, left};
            int[] ys = {y, y, y + fold, y + height - 1, y + height - 1};
            g2.setColor(Color.WHITE);
            g2.fillPolygon(xs, ys, 5);
            g2.setColor(Color.GRAY);
            g2.drawPolygon(xs, ys, 5);
            g2.drawLine(left + w - fold, y, left + w - fold, y + fold);
            g2.drawLine(left + w - fold, y + fold, left + w, y + fold);
            // At height 32 the band is 10 high and starts at y + 17, ending 5 pixels (a sixth)
            // above the bottom; the font is three quarters of it, never under 6 points.
            int band = height / 3;
            g2.setColor(color);
            g2.fillRect(x, y + height - band - height / 6, width, band);
            g2.setColor(Color.WHITE);
            g2.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(6, band * 3 / 4)));
            FontMetrics fm = g2.getFontMetrics();
            g2.drawString(label, x + (width - fm.stringWidth(label)) / 2, y + height - height / 6 - (band - fm.getAscent()) / 2 - 1);
        } finally {
            g2.dispose();
        }
    }
}
