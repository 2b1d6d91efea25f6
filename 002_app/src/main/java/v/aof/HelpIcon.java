/*
 * Paints a square help sign whose single size, 16 by default, sets both the width and height and
 * scales the ring's stroke and the mark's font.
 */
package v.aof;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import java.awt.Dimension;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The help sign: a question mark in a circle.
 */
public class HelpIcon implements ResizableIcon {

    private int size;

    public HelpIcon() {
        this(16);
    }

    public HelpIcon(int size) {
        this.size = size;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(new Color(0x3c7fb1));
            // The stroke grows with the size but never drops below 1; size 24 gives 2.
            g2.setStroke(new BasicStroke(Math.max(1f, size / 12f)));
            g2.drawOval(x + 1, y + 1, size - 3, size - 3);
            g2.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, size * 2 / 3)));
            FontMetrics fm = g2.getFontMetrics();
            int w = fm.stringWidth("?");
            // A baseline at the middle plus half of ascent minus descent centres the glyph's
            // height.
            g2.drawString("?", x + (size - w) / 2, y + (size + fm.getAscent() - fm.getDescent()) / 2);
        } finally {
            g2.dispose();
        }
    }

    public void setDimension(Dimension d) {
        // Keeps the smaller side so the icon stays square; 24 by 16 gives 16.
        size = Math.min(d.width, d.height);
    }

    public int getIconWidth() {
        return size;
    }

    public int getIconHeight() {
        return size;
    }
}
