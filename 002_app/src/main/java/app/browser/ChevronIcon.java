/*
 * Paints a fixed 16 by 16 icon: a filled, antialiased downward triangle in the colour it was made
 * with.
 */
package app.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A small downward triangle in one colour: the mark of a button that opens a menu.
 */
class ChevronIcon implements Icon {

    private final Color color;

    ChevronIcon(Color color) {
        this.color = color;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Drawing on a copy keeps the hint and colour off the caller's graphics; the copy is
        // disposed afterwards.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(color);
        // Corners (3,6), (13,6) and (8,11) make a triangle 10 wide and 5 tall, centred across the
        // icon at x 8.
        g2.fillPolygon(new int[] {x + 3, x + 13, x + 8}, new int[] {y + 6, y + 6, y + 11}, 3);
        g2.dispose();
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
