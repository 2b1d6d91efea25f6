/*
 * Swing icon that draws a red question mark centred in a square whose side is 18 units scaled by
 * UiScale.
 */
package app.ui.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;

import app.util.UiScale;

public class PlaceholderIcon implements Icon {

    public PlaceholderIcon() {
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        final int w = getIconWidth();
        final int h = getIconHeight();
        final Color oc = g.getColor();
        final Font of = g.getFont();

        g.translate(x, y);

        g.setColor(Color.red);
        // The glyph size follows the scaled width, so it grows with the UI scale.
        g.setFont(g.getFont().deriveFont(0.8f * (float) w));
        FontMetrics fm = g.getFontMetrics();
        final String s = "?";
        // Leaves equal margins horizontally; the baseline is the top of the vertically centred
        // line box plus the ascent.
        g.drawString(s,
                (w - fm.stringWidth(s)) / 2,
                (h - fm.getHeight()) / 2 + fm.getAscent());

        // The translation, font and colour are restored, so the caller's Graphics is left as it
        // was.
        g.translate(-x, -y);

        g.setFont(of);
        g.setColor(oc);
    }

    public int getIconWidth() {
        return UiScale.getInstance().scale(18);
    }

    public int getIconHeight() {
        return UiScale.getInstance().scale(18);
    }
}
