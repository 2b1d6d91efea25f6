/*
 * Draws a right-pointing arrow as a resizable Flamingo icon. paintShape holds the vector artwork
 * in a 50 by 50 unit space and paints it onto whatever Graphics2D it receives. paintIcon makes a
 * private copy of the caller's graphics, moves it to the icon's position, clips it to the current
 * width and height, scales it so those 50 units fit, and hands it to paintShape. The width and
 * height fields start at the defaults, change only through setDimension, and are read again on
 * each paint.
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
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class ArrowRightIcon implements ResizableIcon {
    /**
     * Paints in unscaled units and leaves the paint and stroke of g changed, so callers should
     * pass a copy, as paintIcon does. The fill comes before the outline, so the 3-unit stroke,
     * half of which falls outside the path, covers the fill's edge.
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
        GeneralPath generalPath = new GeneralPath();
        // The outline runs from the tail at x 5.3 to x 39.2. Two curves round the right end out to
        // x 46.7, and the path returns through a notch at (14.3, 25.8) to close the tail.
        generalPath.moveTo(5.300000f, 33.600000f);
        generalPath.lineTo(39.200000f, 33.600000f);
        generalPath.curveTo(43.300000f, 33.600000f, 46.700000f, 30.300000f, 46.700000f, 26.099998f);
        generalPath.curveTo(46.700000f, 21.899998f, 43.400000f, 18.599998f, 39.200000f, 18.599998f);
        generalPath.lineTo(5.300000f, 18.599998f);
        generalPath.lineTo(14.300000f, 25.799999f);
        generalPath.lineTo(5.300000f, 33.600000f);
        generalPath.closePath();
        shape = generalPath;
        // The transform shifts the gradient by (-562, -710), so its ends land at about (14.6,
        // 13.0) and (34.0, 39.7) inside the arrow. With NO_CYCLE, points beyond either end take
        // that end's color.
        Paint paint = new LinearGradientPaint(
            new Point2D.Double(576.644775390625, 722.9677124023438), 
            new Point2D.Double(595.9661865234375, 749.6889038085938), 
            new float[] {0.0003587372f, 1.000000f}, 
            new Color[] { new Color(0x87ffdfdf, true), new Color(0xffdfdf) }, 
            MultipleGradientPaint.CycleMethod.NO_CYCLE, 
            MultipleGradientPaint.ColorSpaceType.SRGB, 
            new AffineTransform(1.000000f, 0.000000f, 0.000000f, 1.000000f, -562.000000, -710.000000));
        g.setPaint(paint);
        g.fill(shape);
        paint = new Color(0x5f656d);
        g.setPaint(paint);
        Stroke stroke = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f);
        g.setStroke(stroke);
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
        // Works on a copy so the hint, translate, clip, scale, paint and stroke changes never
        // reach the caller's graphics; dispose releases the copy.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // The scale is the smaller of the two ratios so the artwork keeps its shape. At 100 by 60
        // the ratios are 2.0 and 1.2, so the drawing is scaled by 1.2 to 60 by 60 and the extra
        // width stays empty.
        double coef1 = (double) this.width / defaultWidth();
        double coef2 = (double) this.height / defaultHeight();
        double coef = Math.min(coef1, coef2);
        // The clip is set before scaling, so it is in pixels at the icon's size. A zero width or
        // height gives an empty clip and a zero scale, so nothing shows.
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(coef, coef);
        paintShape(g2d);
        g2d.dispose();
    }
}
