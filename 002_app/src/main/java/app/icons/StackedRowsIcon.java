/*
 * Paints a layered card with three horizontal bars as a Flamingo ResizableIcon, in a 50×50 design
 * space that paintIcon scales to the size from setDimension. paintRows draws back to front: a
 * gradient background, a second gradient layer over it, a translucent overlay, then three solid
 * bars. Each translucent step pushes the current Composite on a local stack, sets an
 * AlphaComposite built from the caller's own SRC_OVER alpha, and pops the saved one afterwards, so
 * an outer fade carries through to the overlay.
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
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class StackedRowsIcon implements ResizableIcon {

    /**
     * Builds a GradientPaint from colors[0] at the transformed a to colors[1] at the transformed
     * b; it cycles unless cycle is NO_CYCLE, and needs at least two colors.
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
     * Draws in design units; on return the composite is the one it found, but paint and stroke
     * stay changed.
     */
    public static void paintRows(Graphics2D g2) {
        Paint p;
        Color color;
        BasicStroke stroke;

        //  retrieve the current composite alpha, if any
        AlphaComposite alphaComposite = null;
        // Starts at 1 and takes the outer alpha only when the current composite is an SRC_OVER
        // AlphaComposite; any other composite leaves it at 1.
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

        // Per-layer opacity, multiplied by origAlpha each time a nested composite is set.
        float alpha = 1.0f;

        //  background
        Rectangle2D.Double rect;
        // Background spans x 1.458 to 44.592 and y 9.748 to 37.445.
        rect = new Rectangle2D.Double(1.4579999446868896, 9.748000144958496, 43.13399887084961, 27.69700050354004);
        // The transform flips y and shifts it, x' = x - 1405 and y' = -y - 1805, placing the
        // endpoints at (7.62, 8.20) and (35.61, 36.19), corner to corner across the card.
        p = createGradient(
            new Point2D.Double(1412.6240234375, -1813.1953125),
            new Point2D.Double(1440.6138916015625, -1841.18505859375),
            new float[]{0.0f, 1.0f},
            new Color[]{new Color(6793436), new Color(4097734)},
            MultipleGradientPaint.CycleMethod.NO_CYCLE,
            MultipleGradientPaint.ColorSpaceType.SRGB,
            new AffineTransform(1.00000f, 0.00000f, 0.00000f, (float) -1.00000, -1405.00000f, -1805.00000f));

        g2.setPaint(p);
        g2.fill(rect);
        color = new Color(2910375);
        g2.setPaint(color);
        stroke = new BasicStroke(2f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            4.000f);
        g2.setStroke(stroke);
        g2.draw(rect);


        // Differs from the background by about a thousandth of a unit, so its fill and 3-unit
        // outline cover the first layer, including the first layer's 2-unit stroke.
        rect = new Rectangle2D.Double(1.4570000171661377, 9.74899959564209, 43.1349983215332, 27.695999145507812);
        //  gradient 1
        p = createGradient(
            new Point2D.Double(1412.6220703125, -1813.193359375),
            new Point2D.Double(1440.611572265625, -1841.18310546875),
            new float[]{0.0f, 1.0f},
            new Color[]{new Color(15726481), new Color(15983481)},
            MultipleGradientPaint.CycleMethod.NO_CYCLE,
            MultipleGradientPaint.ColorSpaceType.SRGB,
            new AffineTransform(1.00000f, 0.00000f, 0.00000f, (float) -1.00000, -1405.00000f, -1805.00000f));

        g2.setPaint(p);

        g2.fill(rect);

        color = new Color(6251885);
        g2.setPaint(color);

        stroke = new BasicStroke(3f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            4.000f);
        g2.setStroke(stroke);
        g2.draw(rect);

        //  nested composite (start)
        //  save the current composite
        savedComposites.offer(g2.getComposite());
        // The overlay uses 0.7 times the outer alpha: under an outer SRC_OVER at 0.5 it paints at
        // 0.35.
        alpha = 0.70f;
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, origAlpha * alpha));

        // Inset about 2 units from the card on each side, so the card's outline stays clear of the
        // overlay.
        rect = new Rectangle2D.Double(3.559999942779541, 12.07699966430664, 38.757999420166016, 23.04400062561035);

        // Translating by (-562, -742) places the endpoints at (6.40, 10.40) and (37.29, 35.05),
        // roughly the overlay's own corners.
        p = createGradient(
            new Point2D.Double(568.4014282226562, 752.396484375),
            new Point2D.Double(599.28759765625, 777.05322265625),
            new float[]{0.0f, 1.0f},
            new Color[]{new Color(16777215), new Color(16777215, true)},
            MultipleGradientPaint.CycleMethod.NO_CYCLE,
            MultipleGradientPaint.ColorSpaceType.SRGB,
            new AffineTransform(1.00000f, 0.00000f, 0.00000f, (float) 1.00000, -562.00000f, -742.00000f));

        g2.setPaint(p);
        g2.fill(rect);

        //  nested composite (restore)
        //  restore composite
        g2.setComposite(savedComposites.pollLast());
        //  nested composite (start)
        //  save the current composite
        savedComposites.offer(g2.getComposite());
        // Resets alpha to 1, so the top bar uses origAlpha unchanged; the save here pairs with the
        // restore after the fill, keeping the stack balanced.
        alpha = 1.0f;
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, origAlpha * alpha));

        //  top bar
        rect = new Rectangle2D.Double(9.802000045776367, 14.895999908447266, 25.975000381469727, 1.6759999990463257);
        // Top bar spans x 9.802 to 35.777 at y 14.896.
        color = new Color(5922659);

        g2.setPaint(color);
        g2.fill(rect);
        //  nested composite (restore)
        //  restore composite
        g2.setComposite(savedComposites.pollLast());

        //  bottom bar
        rect = new Rectangle2D.Double(8.590999603271484, 24.611000061035156, 28.395999908447266, 1.6770000457763672);
        // Paint is still the top bar's color and the composite is back to the one saved before the
        // block, so the bottom and middle bars share that color.
        g2.fill(rect);

        //  middle bar
        rect = new Rectangle2D.Double(1.4579999446868896, 19.920000076293945, 43.13399887084961, 1.6770000457763672);
        // Spans the card's full x range, 1.458 to 44.592, and is drawn last, so it sits over the
        // overlay and crosses the card's left and right outline.
        g2.fill(rect);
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

    public void setDimension(Dimension d) {
        this.width = d.width;
        this.height = d.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.translate(x, y);

        // A 25×50 icon gives coef1 0.5 and coef2 1.0, so the card is drawn at half size.
        double coef1 = (double) this.width / (double) defaultWidth();
        double coef2 = (double) this.height / (double) defaultHeight();
        double coef = Math.min(coef1, coef2);
        // Clipping before scaling keeps the clip in pixel units, matching the icon bounds.
        g2.clipRect(0, 0, this.width, this.height);
        g2.scale(coef, coef);
        paintRows(g2);
        g2.dispose();
    }
}
