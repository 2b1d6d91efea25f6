/*
 * Draws a stack of page-like panels as a resizable icon that defaults to 50 by 50 units: a dark
 * body, light side strips and a top band, a framed light rectangle with a translucent white sheen,
 * and a dark outline with a stepped top inside it. paintShape paints each layer over the ones
 * before in a fixed order. It reads the caller's alpha so that the layers it paints with its own
 * composite scale with it, and it saves on a stack each composite it changes and puts it back.
 * paintIcon gives paintShape a copy of the caller's graphics that is positioned, clipped to the
 * stored size and scaled so the 50 units fit.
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
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class PagesIcon implements ResizableIcon {
    /**
     * Paints in unscaled units. The composite of g is restored on return, but its paint and stroke
     * stay as set here.
     */
    public static void paintShape(Graphics2D g) {
        Shape shape = null;
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        // The caller's opacity is taken only from a SRC_OVER AlphaComposite. Any other composite
        // leaves origAlpha at 1, so the sheen then uses a plain 0.4.
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        LinkedList<Shape> shapeStack = new LinkedList<Shape>();
        LinkedList<Composite> compositeStack = new LinkedList<Composite>();
        GeneralPath generalPath = new GeneralPath();
        generalPath.moveTo(6.6f, 11.5f);
        generalPath.lineTo(12.100000f, 8.2f);
        generalPath.lineTo(12.100000f, 36.7f);
        generalPath.lineTo(6.600000f, 39.7f);
        generalPath.closePath();
        shape = generalPath;
        Paint paint = new Color(0xc7f5c3);
        g.setPaint(paint);
        g.fill(shape);
        // The dark body spans x 0.3 to 47.5 and y 5.7 to 42.5, with cut corners at the upper left
        // and lower right. It is painted over the strip above, and everything after it is painted
        // over it, so moving a block changes what stays visible.
        generalPath = new GeneralPath();
        generalPath.moveTo(0.3f, 10.1f);
        generalPath.lineTo(8.200000f, 5.7f);
        generalPath.lineTo(47.500000f, 5.7f);
        generalPath.lineTo(47.500000f, 38.6f);
        generalPath.lineTo(40.500000f, 42.5f);
        generalPath.lineTo(0.300000f, 42.5f);
        generalPath.closePath();
        shape = generalPath;
        paint = new Color(0x5f646c);
        g.setPaint(paint);
        g.fill(shape);
        generalPath = new GeneralPath();
        // The light top band is a parallelogram from y 7.4 to 10.5 that slants to the right.
        generalPath.moveTo(4.1f, 10.5f);
        generalPath.lineTo(9.700000f, 7.4f);
        generalPath.lineTo(44.200000f, 7.4f);
        generalPath.lineTo(38.800000f, 10.5f);
        generalPath.closePath();
        shape = generalPath;
        paint = new Color(0xc7f5c3);
        g.setPaint(paint);
        g.fill(shape);
        // This rectangle spans (4.1, 13.3) to (36.2, 38.8). It is filled, then stroked at 2 units
        // in a slightly different light color, and that 2-unit stroke stays set for the final
        // outline.
        shape = new Rectangle2D.Double(4.099999904632568, 13.300000190734863, 32.099998474121094, 25.5);
        g.fill(shape);
        paint = new Color(0xc7ecb3);
        g.setPaint(paint);
        Stroke stroke = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f);
        g.setStroke(stroke);
        g.draw(shape);
        generalPath = new GeneralPath();
        // The right strip spans x 39.7 to 45, beside the framed rectangle.
        generalPath.moveTo(39.7f, 12.2f);
        generalPath.lineTo(45.000000f, 9.0f);
        generalPath.lineTo(45.000000f, 36.7f);
        generalPath.lineTo(39.700000f, 39.6f);
        generalPath.closePath();
        shape = generalPath;
        paint = new Color(0xc7f5c3);
        g.setPaint(paint);
        g.fill(shape);
        // Saves the composite before the sheen. The pollLast below takes back this same entry, so
        // every offer must stay paired with a poll.
        compositeStack.offer(g.getComposite());
        // The sheen's opacity scales with the caller's: if g came in at alpha 0.5, the sheen is
        // drawn at 0.5 × 0.4 = 0.2.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, origAlpha * 0.400000f));
        // At 31.8 by 24.9 from the same corner, this is slightly smaller than the framed
        // rectangle, so the sheen stays inside the frame.
        shape = new Rectangle2D.Double(4.099999904632568, 13.300000190734863, 31.799999237060547, 24.899999618530273);
        // The y-flip and the shift by (-1124, -1434) put the gradient ends at about (7.5, 13.5)
        // and (30.2, 35.7). It fades from opaque white to white with zero alpha, because
        // Color(0xffffff, true) reads its top byte as alpha.
        paint = new LinearGradientPaint(
            new Point2D.Double(1131.523193359375, -1447.538330078125), 
            new Point2D.Double(1154.229248046875, -1469.674560546875), 
            new float[] {0.000000f, 1.000000f}, 
            new Color[] { Color.WHITE, new Color(0xffffff, true) }, 
            MultipleGradientPaint.CycleMethod.NO_CYCLE, 
            MultipleGradientPaint.ColorSpaceType.SRGB, 
            new AffineTransform(1.000000f, 0.000000f, 0.000000f, -1.000000f, -1124.000000, -1434.000000));
        g.setPaint(paint);
        g.fill(shape);
        g.setComposite(compositeStack.pollLast());
        compositeStack.offer(g.getComposite());
        // The outline is drawn SRC_OVER at the caller's alpha. If g arrived with some other kind
        // of composite, that composite is replaced here until the restore at the end.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, origAlpha * 1.000000f));
        generalPath = new GeneralPath();
        // A closed outline from y 15 to 37 whose top edge steps up from (15.7, 28.4) to (31.9,
        // 25.5). It is only stroked, using the 2-unit stroke set for the framed rectangle.
        generalPath.moveTo(10.9f, 37.0f);
        generalPath.lineTo(10.900000f, 15.0f);
        generalPath.lineTo(15.700000f, 15.0f);
        generalPath.lineTo(15.700000f, 28.4f);
        generalPath.lineTo(19.300000f, 26.1f);
        generalPath.lineTo(20.700000f, 28.3f);
        generalPath.lineTo(25.000000f, 26.0f);
        generalPath.lineTo(26.600000f, 28.3f);
        generalPath.lineTo(31.900000f, 25.5f);
        generalPath.lineTo(31.900000f, 37.0f);
        generalPath.closePath();
        shape = generalPath;
        paint = new Color(0x5f646c);
        g.setPaint(paint);
        g.draw(shape);
        // Puts back the composite saved just before the outline, which is the one g arrived with.
        g.setComposite(compositeStack.pollLast());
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
        // At 40 by 40 both ratios are 0.8, so the 2-unit strokes paint 1.6 pixels wide.
        double coef1 = (double) this.width / defaultWidth();
        double coef2 = (double) this.height / defaultHeight();
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(coef, coef);
        paintShape(g2d);
        g2d.dispose();
    }
}
