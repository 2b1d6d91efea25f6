/*
 * Dashed black rectangle drawn at the outer edge of the border area, used as the outer part of a
 * tile's focus border, with insets as passed in. The stroke's 1-pixel width and 5-pixel dashes are
 * scaled by UiScale, and colour and stroke are restored in finally. A plain Graphics that is not a
 * Graphics2D gets nothing drawn.
 */
package app.export;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.border.EmptyBorder;

import app.util.UiScale;

class FocusBorder extends EmptyBorder {
    final DeliverableItem item;

    FocusBorder(DeliverableItem deliverableItem, int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
        this.item = deliverableItem;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            Color oldColor = g2.getColor();
            Stroke oldStroke = g2.getStroke();
            try {
                g2.setColor(Color.BLACK);
                g2.setStroke(UiScale.get().scale(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[]{5.0f}, 0.0f)));
                g2.drawRect(x, y, width - 1, height - 1);
            } finally {
                g2.setColor(oldColor);
                g2.setStroke(oldStroke);
            }
        }
    }
}
