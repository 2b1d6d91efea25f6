/*
 * Draws two light rectangles with dark dashed borders, a short one on top and a large one below it
 * that overlaps its lower edge, as a resizable icon that defaults to 50 by 50 units. paintShape
 * paints them in order onto the given graphics. paintIcon gives it a copy of the caller's graphics
 * that is positioned, clipped to the stored size and scaled so the 50 units fit.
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
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class WindowIcon implements ResizableIcon {
    /**
     * Paints in unscaled units and leaves the paint and stroke of g changed, so callers should
     * pass a copy, as paintIcon does.
     */
    public static void paintShape(Graphics2D g) {
        Shape shape = null;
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
        // The small rectangle spans y 8.114 to 15.446. The large one starts at y 13.946, so it
        // covers this one's bottom 1.5 units and the dashes there.
        shape = new Rectangle2D.Double(2.884000062942505, 8.11400032043457, 19.7810001373291, 7.331999778747559);
        Paint paint = new Color(0xefefef);
        g.setPaint(paint);
        g.fill(shape);
        paint = new Color(0x5f646c);
        g.setPaint(paint);
        // The dashes are 3 units on and 3 off at a width of 3. The large rectangle's border reuses
        // this stroke, because nothing resets it.
        Stroke stroke = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f, new float[] { 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f }, 0.000000f);
        g.setStroke(stroke);
        g.draw(shape);
        // The large rectangle reaches x 47.116 and y 41.885, so its 3-unit border stays inside the
        // 50-unit box.
        shape = new Rectangle2D.Double(2.884000062942505, 13.946000099182129, 44.231998443603516, 27.93899917602539);
        paint = new Color(0xefefef);
        g.setPaint(paint);
        g.fill(shape);
        paint = new Color(0x5f646c);
        g.setPaint(paint);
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
        // At 20 by 50 the ratios are 0.4 and 1.0, so the scale is 0.4 and each 3-unit dash paints
        // 1.2 pixels long.
        double coef1 = (double) this.width / defaultWidth();
        double coef2 = (double) this.height / defaultHeight();
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(coef, coef);
        paintShape(g2d);
        g2d.dispose();
    }
}
