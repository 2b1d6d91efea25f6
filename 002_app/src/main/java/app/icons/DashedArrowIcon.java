/*
 * Draws a small arrow, a dotted horizontal shaft ending in a solid triangular head, as a resizable
 * icon with an 18 by 18 unit default size. paintShape draws in coordinates shifted by (-16, -34)
 * and puts the caller's transform back when done. paintIcon copies the caller's graphics, places,
 * clips and scales that copy to the stored width and height, and hands it to paintShape.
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
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class DashedArrowIcon implements ResizableIcon {
    /**
     * Leaves the paint and stroke of g changed; only the transform is put back.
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
        LinkedList<AffineTransform> transformStack = new LinkedList<AffineTransform>();
        LinkedList<Paint> paintStack = new LinkedList<Paint>();
        // Saves the incoming transform so the shift below can be undone at the end; the pollLast
        // at the bottom must stay paired with this offer.
        transformStack.offer(g.getTransform());
        // Shifts by (-16, -34), so the shaft from (29, 43) to (16, 43) lands at (13, 9) to (0, 9)
        // and the head spans x 13 to 18, filling the 18-unit box.
        AffineTransform trans = new AffineTransform(1.000000f, 0.000000f, 0.000000f, 1.000000f, -16.000000, -34.000000);
        g.transform(trans);
        shape = new Line2D.Float(29.000000f, 43.000000f, 16.000000f, 43.000000f);
        Paint paint = Color.BLACK;
        g.setPaint(paint);
        // The pattern is 1 unit on and 2 off, measured from (29, 43) leftward, so the first dash
        // sits where the shaft meets the head.
        Stroke stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.000000f, new float[] { 1.0f, 2.0f, 1.0f, 2.0f, 1.0f, 2.0f }, 0.000000f);
        g.setStroke(stroke);
        g.draw(shape);
        generalPath = new GeneralPath();
        generalPath.moveTo(29.000000f, 39.000000f);
        generalPath.lineTo(34.000000f, 43.001000f);
        generalPath.lineTo(29.000000f, 47.000000f);
        generalPath.closePath();
        shape = generalPath;
        // Fills the head with the black paint still set from the shaft; a fill does not use the
        // dashed stroke.
        g.fill(shape);
        g.setTransform(transformStack.pollLast());
    }
    public static int minWidth() {
    return 0;
}
    public static int minHeight() {
    return 0;
}
    public static int defaultWidth() {
    return 18;
}
    public static int defaultHeight() {
    return 18;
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
        // At 36 by 36 both ratios are 2.0, so the 18-unit drawing doubles. At 36 by 18 the scale
        // is 1.0 and the arrow stays 18 units wide at the left of the box.
        double coef1 = (double) this.width / defaultWidth();
        double coef2 = (double) this.height / defaultHeight();
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(coef, coef);
        paintShape(g2d);
        g2d.dispose();
    }
}
