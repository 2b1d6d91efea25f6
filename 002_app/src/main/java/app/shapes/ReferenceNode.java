package app.shapes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The symbol of an element kept as a reference (a baggage that refers to the source elements
 * themselves): a page with a bent arrow pointing into it, drawn in a 16 by 16 design space and
 * scaled to the size set by setDimension.
 */
public class ReferenceNode implements ResizableIcon {
    private int width = 16;
    private int height = 16;

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void setDimension(Dimension newDimension) {
        this.width = newDimension.width;
        this.height = newDimension.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.translate(x, y);
        g2.scale(width / 16.0, height / 16.0);
        g2.setColor(Color.white);
        g2.fillRect(2, 1, 11, 14);
        g2.setColor(new Color(0x5f656d));
        g2.setStroke(new BasicStroke(1f));
        g2.drawRect(2, 1, 11, 14);
        GeneralPath arrow = new GeneralPath();
        arrow.moveTo(5, 12);
        arrow.quadTo(5, 6, 10, 6);
        g2.setColor(new Color(0x2f6fb0));
        g2.setStroke(new BasicStroke(1.5f));
        g2.draw(arrow);
        GeneralPath head = new GeneralPath();
        head.moveTo(8, 3.5f);
        head.lineTo(11.5f, 6);
        head.lineTo(8, 8.5f);
        head.closePath();
        g2.fill(head);
        g2.dispose();
    }
}
