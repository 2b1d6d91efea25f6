package app.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

import app.util.UiScale;

/**
 * The colour swatch of a label: a filled rounded square in the label's colour, only outlined
 * (dashed) for a label that does not exist yet, and empty while no colour is set.
 */
public class LabelIcon implements Icon {

    private Color color;
    private boolean existing = true;

    public void setColor(Color color) {
        this.color = color;
    }

    public void setExisting(boolean existing) {
        this.existing = existing;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (color == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            int s = getIconWidth() - 1;
            int arc = UiScale.getInstance().scale(4);
            g2.setColor(color);
            if (existing) {
                g2.fillRoundRect(x, y, s, s, arc, arc);
            } else {
                g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 2f, 2f }, 0f));
                g2.drawRoundRect(x, y, s, s, arc, arc);
            }
        } finally {
            g2.dispose();
        }
    }

    public int getIconWidth() {
        return UiScale.getInstance().scale(12);
    }

    public int getIconHeight() {
        return getIconWidth();
    }
}
