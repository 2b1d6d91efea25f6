package v.svg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The indicator a report column of a lower hierarchy level shows at the right of its cell: a
 * small solid triangle pointing right, drawn in an 18x18 box and scaled to the size set by
 * setDimension.
 */
public class IndicatorGraphic implements ResizableIcon {
    private int width = 18;
    private int height = 18;

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public void setDimension(Dimension d) {
        width = d.width;
        height = d.height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.translate(x, y);
            g2.scale(width / 18.0, height / 18.0);
            GeneralPath triangle = new GeneralPath();
            triangle.moveTo(6f, 4f);
            triangle.lineTo(13f, 9f);
            triangle.lineTo(6f, 14f);
            triangle.closePath();
            g2.setColor(new Color(0x4A6EA9));
            g2.fill(triangle);
        } finally {
            g2.dispose();
        }
    }
}
