/*
 * Draws a rounded panel with a gradient fill and a dark border, and on it a thin black ring around
 * a small solid black disc, as a resizable icon that defaults to 50 by 50 units. paintShape paints
 * the layers in order, each over the ones before, on the graphics it is given. paintIcon copies
 * the caller's graphics, moves it to the icon's spot, clips it to the stored width and height,
 * scales it so the 50 units fit, and calls paintShape.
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
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class MagnifierIcon implements ResizableIcon {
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
        // The panel has straight edges from x 1.472 to 44.15 and from y 4.653 to 41.234, with a
        // curve cutting each corner. The short collinear segments on the left and right edges add
        // no visible corners.
        generalPath.moveTo(33.681f, 4.653000f);
        generalPath.lineTo(11.677000f, 4.653000f);
        generalPath.curveTo(8.749001f, 4.653000f, 1.472000f, 10.120000f, 1.472000f, 13.048000f);
        generalPath.lineTo(1.472000f, 20.822000f);
        generalPath.lineTo(1.472000f, 25.064001f);
        generalPath.lineTo(1.472000f, 32.486000f);
        generalPath.curveTo(1.472000f, 35.416000f, 8.750000f, 41.234000f, 11.677000f, 41.234000f);
        generalPath.lineTo(33.680000f, 41.234000f);
        generalPath.curveTo(36.609000f, 41.234000f, 44.150000f, 35.419003f, 44.150000f, 32.486000f);
        generalPath.lineTo(44.150000f, 25.064000f);
        generalPath.lineTo(44.150000f, 20.821999f);
        generalPath.lineTo(44.150000f, 13.048999f);
        generalPath.curveTo(44.150000f, 10.120000f, 36.609000f, 4.653000f, 33.681000f, 4.653000f);
        generalPath.closePath();
        shape = generalPath;
        // The transform flips y and shifts by (-843, -1063). This places the gradient ends at
        // about (10.4, 5.6) and (36.3, 41.5), running from the panel's top left to its bottom
        // right.
        Paint paint = new LinearGradientPaint(
            new Point2D.Double(853.375, -1068.6142578125), 
            new Point2D.Double(879.288818359375, -1104.4525146484375), 
            new float[] {0.000000f, 1.000000f}, 
            new Color[] { new Color(0xa8aafa), new Color(0x8daafa) }, 
            MultipleGradientPaint.CycleMethod.NO_CYCLE, 
            MultipleGradientPaint.ColorSpaceType.SRGB, 
            new AffineTransform(1.000000f, 0.000000f, 0.000000f, -1.000000f, -843.000000, -1063.000000));
        g.setPaint(paint);
        g.fill(shape);
        // The 3-unit border is drawn after the fill, so the fill's edge sits beneath it.
        paint = new Color(0x5f646c);
        g.setPaint(paint);
        Stroke stroke = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f);
        g.setStroke(stroke);
        g.draw(shape);
        // A ring of diameter 16 centred near (29.4, 23.5), stroked at 1.5 units.
        shape = new Ellipse2D.Double(21.377361297607422, 15.506559371948242, 16.0, 16.0);
        paint = Color.BLACK;
        g.setPaint(paint);
        stroke = new BasicStroke(1.500000f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f);
        g.setStroke(stroke);
        g.draw(shape);
        // A disc of diameter about 7.9 centred near (29.6, 23.7), almost concentric with the ring.
        // It is filled and then outlined with the black paint that is still set from the ring.
        shape = new Ellipse2D.Double(25.616235733032227, 19.728349685668945, 7.922459125518799, 7.922459125518799);
        g.fill(shape);
        stroke = new BasicStroke(0.66020495f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f);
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
    /**
     * Current size in pixels, starting at the 50 by 50 default; paintIcon reads it on each call.
     */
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
        // At 25 by 25 both ratios are 0.5, so the 3-unit border paints 1.5 pixels wide and the
        // ring about 0.75.
        double coef1 = (double) this.width / defaultWidth();
        double coef2 = (double) this.height / defaultHeight();
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(coef, coef);
        paintShape(g2d);
        g2d.dispose();
    }
}
