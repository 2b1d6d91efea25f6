package app.pager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

import app.graphics.GraphicsSaver;
import app.graphics.GraphicsSaver2;
import app.util.UiScale;

/**
 * Draws a filled title tab above a rectangle outline. The top inset of 26 leaves room for the
 * 25-pixel tab plus the outline's top edge.
 */
public class SectionBorder implements Border {
    private Color borderColor;
    private Color fillColor = Color.decode("#dadada");
    private String title;

    public SectionBorder(String title, Color borderColor) {
        this.title = title;
        this.borderColor = borderColor;
    }

    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        // Nothing is painted for non-2D graphics.
        if (graphics instanceof Graphics2D) {
            Graphics2D g = (Graphics2D)graphics;
            GraphicsSaver saver = new GraphicsSaver(graphics);
            GraphicsSaver2 saver2 = new GraphicsSaver2(graphics);
            try {
                Color saveColor = g.getColor();

                // Clear the title area
                Container parent = component.getParent();
                // Without a parent the title strip is not cleared first.
                if (parent != null) {
                    g.setColor(parent.getBackground());
                    g.fillRect(x, y, width, UiScale.getInstance().scale(25));
                }

                g.setColor(borderColor);
                g.setFont(component.getFont().deriveFont(Font.BOLD, UiScale.getInstance().scale(14F)));
                FontMetrics fontMetrics = g.getFontMetrics();
                // Tab width is at least 155 scaled pixels, wider for long titles, but capped so
                // the 45-pixel slant fits: at width 180 it becomes 135.
                int w = Math.max(UiScale.getInstance().scale(155), fontMetrics.stringWidth(title));
                if (w + UiScale.getInstance().scale(45) > width) {
                    w = width - UiScale.getInstance().scale(45);
                }
                // The tab is w wide at the top and w + 45 at the bottom, giving a slanted right
                // edge.
                g.fillPolygon(new int[] {0, w, w + UiScale.getInstance().scale(45), 0}, new int[]{0, 0, UiScale.getInstance().scale(25), UiScale.getInstance().scale(25)}, 4);
                g.setColor(Color.WHITE);
                // Baseline centres the text vertically within the 25-pixel tab.
                g.drawString(title, UiScale.getInstance().scale(10), fontMetrics.getAscent() + (UiScale.getInstance().scale(25) - fontMetrics.getHeight()) / 2);

                g.setColor(fillColor);
                // Outline starts below the tab; width - 1 and height - 26 end it on the last pixel
                // inside the bounds.
                g.drawRect(x, y + UiScale.getInstance().scale(25), width - 1, height - UiScale.getInstance().scale(26));

                g.setColor(saveColor);
            } finally {
                // Restored in reverse order of creation.
                saver2.restore();
                saver.restore();
            }
        }
    }

    public Insets getBorderInsets(Component c) {
        return UiScale.getInstance().scale(new Insets(26, 1, 1, 1));
    }

    public boolean isBorderOpaque() {
        return false;
    }
}
