/*
 * Paints a right-pointing arrow as a Flamingo ResizableIcon. paintArrow draws the shape in a fixed
 * 50×50 design space, and paintIcon scales that space to the size last given to setDimension,
 * which getIconWidth and getIconHeight also report. Each paint fills the arrow with a horizontal
 * gradient and then strokes its border, on a copied Graphics2D so the caller's state is left as it
 * was.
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

public class ArrowIcon2 implements ResizableIcon {

    /**
     * Maps both endpoints through transform and returns a two-color GradientPaint from colors[0]
     * at a to colors[1] at b, cyclic unless cycle is NO_CYCLE; colors must hold at least two
     * entries.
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
     * Draws in design units with no scaling of its own, so callers translate and scale g2 first;
     * paint and stroke on g2 stay changed afterwards.
     */
    public static void paintArrow(Graphics2D g2) {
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

        // The shaft runs from x 1.57 to 29.91 between y 19.09 and 29.59; the head widens to y
        // 10.84–37.68 and closes at the tip (45.18, 24.63).
        GeneralPath path = new GeneralPath();
        path.moveTo(29.914616, 10.835248);
        path.lineTo(29.914616, 19.089844);
        path.lineTo(1.5703125, 19.089844);
        path.lineTo(1.5703125, 29.591797);
        path.lineTo(29.914616, 29.591797);
        path.lineTo(29.914616, 37.684166);
        path.lineTo(45.183594, 24.630861);
        path.closePath();

        //  gradient 1
        p = createGradient(
                new Point2D.Double(0.5703125, 24.219350814819336),
                new Point2D.Double(46.69822692871094, 24.219350814819336),
                new float[]{0.0f, 1.0f},
                new Color[]{new Color(16772997), new Color(15983481)},
                MultipleGradientPaint.CycleMethod.NO_CYCLE,
                MultipleGradientPaint.ColorSpaceType.SRGB,
                new AffineTransform(1.00000f, 0.00000f, 0.00000f, (float) 1.00000, 0.00000f, 0.00000f));
        // With the identity transform the gradient runs at constant y from x 0.57 to 46.70, a
        // little wider than the arrow's x range of 1.57 to 45.18.
        g2.setPaint(p);

        // Filling before stroking lets the 2-unit outline, centered on the path edge, cover the
        // fill's boundary.
        g2.fill(path);

        color = new Color(6251885);
        g2.setPaint(color);

        stroke = new BasicStroke(2f,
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
     * Values are taken without checks; a zero size gives a zero scale and an empty clip, so
     * nothing is painted.
     */
    public void setDimension(Dimension d) {
        this.width = d.width;
        this.height = d.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.translate(x, y);

        // The smaller ratio keeps the arrow's proportions: at 100×60, coef1 is 2.0 and coef2 is
        // 1.2, so the arrow is drawn at 1.2× and the extra width stays empty.
        double coef1 = (double) this.width / (double) defaultWidth();
        double coef2 = (double) this.height / (double) defaultHeight();
        double coef = Math.min(coef1, coef2);
        // Clipping before the scale keeps the clip in pixels, so nothing is drawn past the icon
        // bounds.
        g2.clipRect(0, 0, this.width, this.height);
        g2.scale(coef, coef);
        paintArrow(g2);
        g2.dispose();
    }
}
