/*
 * Paints a horizontal capsule as a Flamingo ResizableIcon. paintPill fills the outline with a
 * two-color gradient and strokes it 3 units wide in a 50×50 design space; paintIcon scales that
 * space to the size passed to setDimension, keeping the aspect ratio, and draws on a copy of the
 * caller's Graphics.
 */
package app.icons;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class PillIcon implements ResizableIcon {

    /**
     * Transforms a and b, then builds a GradientPaint from colors[0] to colors[1] between them,
     * cyclic only when cycle is not NO_CYCLE; colors must have at least two entries.
     */
    private static Paint createGradient(
            final Point2D a,
            final Point2D b,
            float[] stops,
            Color[] colors,
            MultipleGradientPaint.CycleMethod cycle,
            MultipleGradientPaint.ColorSpaceType type,
            final AffineTransform transform) {

        Point2D aT = transform.transform(a, new Point2D.Double());
        Point2D bT = transform.transform(b, new Point2D.Double());

        return new GradientPaint(aT,
            colors[0],
            bT,
            colors[1],
            cycle != MultipleGradientPaint.CycleMethod.NO_CYCLE);
    }

    /**
     * Works in unscaled design units; paint and stroke remain changed on g2 after it returns.
     */
    public static void paintPill(Graphics2D g2) {
        Paint p;
        Color color;
        BasicStroke stroke;

        //  retrieve the current composite alpha, if any
        AlphaComposite alphaComposite = null;
        float origAlpha = 1.0f;
        Composite origComposite = g2.getComposite();
        if (origComposite instanceof AlphaComposite) {
            alphaComposite = (AlphaComposite) origComposite;
            int rule = alphaComposite.getRule();
            if (rule == AlphaComposite.SRC_OVER) {
                origAlpha = alphaComposite.getAlpha();
            }
        }

        //  saved composites
        LinkedList<Composite> savedComposites = new LinkedList<Composite>();

        // Straight edges at y 16.164 and 33.027 are joined by curves reaching x 1.62 and 45.762 at
        // mid-height 24.596, rounding both ends; the extra points at x 27.15 and 20.23 on each
        // edge lie on the same line and do not change the shape.
        GeneralPath path = new GeneralPath();
        path.moveTo(37.328, 16.164);
        path.lineTo(27.147, 16.164);
        path.lineTo(20.231998, 16.164);
        path.lineTo(10.052, 16.164);
        path.curveTo(5.396, 16.164, 1.6199999, 19.939, 1.6199999, 24.596);
        path.curveTo(1.6199999, 29.255001, 5.395, 33.027, 10.052, 33.027);
        path.lineTo(20.233, 33.027);
        path.lineTo(27.15, 33.027);
        path.lineTo(37.33, 33.027);
        path.curveTo(41.987003, 33.027, 45.762, 29.253, 45.762, 24.596);
        path.curveTo(45.762, 19.94, 41.986, 16.164, 37.328, 16.164);
        path.closePath();

        //  gradient 1
        p = createGradient(
            new Point2D.Double(857.5645141601562, -1074.9775390625),
            new Point2D.Double(876.575927734375, -1101.27001953125),
            new float[]{0.0f, 1.0f},
            new Color[]{new Color(15726481), new Color(15983481)},
            MultipleGradientPaint.CycleMethod.NO_CYCLE,
            MultipleGradientPaint.ColorSpaceType.SRGB,
            new AffineTransform(1.00000f, 0.00000f, 0.00000f, (float) -1.00000, -843.00000f, -1063.00000f));

        // The transform flips y and shifts it, x' = x - 843 and y' = -y - 1063, so the endpoints
        // land at (14.56, 11.98) and (33.58, 38.27), a diagonal across the pill.
        g2.setPaint(p);
        g2.fill(path);

        color = new Color(6251885);
        g2.setPaint(color);

        // A 3-unit stroke extends 1.5 units each side, so the outline reaches x 0.12 and 47.26,
        // still inside the 50-unit space.
        stroke = new BasicStroke(3f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            4.000f);
        g2.setStroke(stroke);
        g2.draw(path);
    }

    public static int originX() {
        return 0;
    }

    public static int originY() {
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

    /**
     * Stored as given; getIconWidth and getIconHeight then report these values and the next paint
     * uses them.
     */
    public void setDimension(Dimension d) {
        this.width = d.width;
        this.height = d.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.translate(x, y);

        // At 50×25, coef1 is 1.0 and coef2 is 0.5, so the pill is drawn at half size in the
        // top-left of the area.
        double coef1 = (double) this.width / (double) defaultWidth();
        double coef2 = (double) this.height / (double) defaultHeight();
        double coef = Math.min(coef1, coef2);
        g2.clipRect(0, 0, this.width, this.height);
        g2.scale(coef, coef);
        paintPill(g2);
        // Releases only the copy made by g.create().
        g2.dispose();
    }
}
