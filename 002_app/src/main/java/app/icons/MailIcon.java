/*
 * Draws a light panel with a wavy lower edge and a dark border, with a small outlined circle near
 * its upper right crossed by two short horizontal lines. It is a resizable icon that defaults to
 * 50 by 50 units. paintShape layers the pieces in order on the graphics it is given. paintIcon
 * gives it a copy of the caller's graphics that is positioned, clipped to the stored size and
 * scaled so the 50 units fit.
 */
package app.icons;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class MailIcon implements ResizableIcon {
    /**
     * Paints in unscaled units and leaves the paint and stroke of g changed, so callers should
     * pass a copy, as paintIcon does.
     */
    public static void paintShape(Graphics2D g) {
        Shape shape = null;
        GeneralPath generalPath = null;
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        LinkedList<Shape> shapeStack = new LinkedList<Shape>();
        LinkedList<Paint> paintStack = new LinkedList<Paint>();
        generalPath = new GeneralPath();
        // The lower edge is two curves meeting at (24.258, 37.899). The first dips below y 37.9 on
        // the left and the second rises above it on the right, and then straight sides and a top
        // at y 9.878 close the shape.
        generalPath.moveTo(1.409000f, 37.899000f);
        generalPath.curveTo(1.409000f, 37.899000f, 13.371464f, 50.224050f, 24.258001f, 37.899000f);
        generalPath.curveTo(36.534172f, 24.000694f, 47.698000f, 37.348000f, 48.591003f, 37.899000f);
        generalPath.lineTo(48.591003f, 9.877998f);
        generalPath.lineTo(1.4090042f, 9.877998f);
        generalPath.closePath();
        shape = generalPath;
        Paint paint = new Color(0xc7f5c3);
        g.setPaint(paint);
        g.fill(shape);
        paint = new Color(0x5f646c);
        g.setPaint(paint);
        // The 3-unit border is drawn after the fill, so the fill's edge lies beneath it.
        Stroke stroke = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f);
        g.setStroke(stroke);
        g.draw(shape);
        // A circle of diameter about 10.36 centred near (35.0, 18.7). It is filled first and then
        // outlined at 1.5 units, so the outline sits on top.
        shape = new Ellipse2D.Double(29.827590942382812, 13.550085067749023, 10.357321739196777, 10.357321739196777);
        paint = new Color(0xc7f5c3);
        g.setPaint(paint);
        g.fill(shape);
        paint = new Color(0x5f646c);
        g.setPaint(paint);
        stroke = new BasicStroke(1.500000f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f);
        g.setStroke(stroke);
        g.draw(shape);
        // Both lines run 15 units, from x 27.19 to 42.19, wider than the circle's span of about
        // 29.8 to 40.2, so they stick out on both sides. They are 2 units thick and about 2.87
        // units apart.
        shape = new Line2D.Float(27.190458f, 17.001186f, 42.189457f, 17.001186f);
        stroke = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f);
        g.setStroke(stroke);
        g.draw(shape);
        shape = new Line2D.Float(27.190458f, 19.867188f, 42.189457f, 19.867188f);
        // Reuses the dark paint and the 2-unit stroke still set from the first line.
        g.draw(shape);
    }
    public static int minWidth() {
    return 0;
}
    public static int minHeight() {
    return 0;
}
    public static int defaultWidth() {
    return 50;
}
    public static int defaultHeight() {
    return 50;
}
    int width = defaultWidth();
    int height = defaultHeight();
    public int getIconHeight() {
        return height;
    }
    public int getIconWidth() {
        return width;
    }
    public void setDimension(Dimension newDimension) {
        this.width = newDimension.width;
        this.height = newDimension.height;
    }
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // At 50 by 100 the ratios are 1.0 and 2.0, so the scale is 1.0 and the drawing fills only
        // the top 50 pixels.
        double coef1 = (double) this.width / defaultWidth();
        double coef2 = (double) this.height / defaultHeight();
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(coef, coef);
        paintShape(g2d);
        g2d.dispose();
    }
}
