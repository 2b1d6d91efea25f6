/*
 * Paints a horizontal cylinder as a Flamingo ResizableIcon: a body with a rounded left end, then
 * an elliptical right face drawn over it. paintCylinder works in a 50×50 design space and
 * paintIcon scales it uniformly to the size from setDimension. Both shapes get a diagonal
 * two-color gradient fill followed by a 3-unit outline, and the ellipse reuses the stroke and
 * outline color already set for the body.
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
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class CylinderIcon implements ResizableIcon {

    /**
     * Returns a two-color GradientPaint between the transformed endpoints, colors[0] at a and
     * colors[1] at b; it repeats unless cycle is NO_CYCLE, and it reads colors[1], so colors needs
     * at least two entries.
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
     * Expects g2 already placed and scaled into design units; it changes g2's paint and stroke and
     * does not restore them.
     */
    public static void paintCylinder(Graphics2D g2) {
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

        // The two curves bulge left to x 1.749 between y 9.654 and 39.098, forming the rounded
        // end; the right side is a straight edge at x 39.354.
        GeneralPath path = new GeneralPath();
        path.moveTo(7.580, 9.654);
        path.curveTo(4.361, 9.654, 1.7490001, 16.245, 1.7490001, 24.376);
        path.curveTo(1.7490001, 32.504997, 4.359, 39.098, 7.580, 39.098);
        path.lineTo(39.354, 39.098);
        path.lineTo(39.354, 9.654);
        path.lineTo(7.580, 9.654);
        path.closePath();

        //  gradient 1
        p = createGradient(
            new Point2D.Double(572.900390625, 750.0283203125),
            new Point2D.Double(597.765380859375, 784.4163208007812),
            new float[]{0.0f, 1.0f},
            new Color[]{new Color(15726481), new Color(15983481)},
            MultipleGradientPaint.CycleMethod.NO_CYCLE,
            MultipleGradientPaint.ColorSpaceType.SRGB,
            new AffineTransform(1.00000f, 0.00000f, 0.00000f, (float) 1.00000, -562.00000f, -742.00000f));
        // The translation by (-562, -742) maps the endpoints to (10.90, 8.03) and (35.77, 42.42),
        // a diagonal running down and to the right across the body.
        g2.setPaint(p);

        g2.fill(path);

        color = new Color(6251885);
        g2.setPaint(color);

        stroke = new BasicStroke(3f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            4.000f);
        g2.setStroke(stroke);
        g2.draw(path);

        // Center x is 33.525 + 11.658 / 2 = 39.354, matching the body's straight edge, and its
        // height 29.444 spans the body's top to bottom, so drawing it afterwards covers that edge
        // with the face.
        Ellipse2D.Double oval1 = new Ellipse2D.Double(33.525001525878906, 9.652999877929688, 11.657999992370605, 29.444000244140625);

        //  gradient 2    
        p = createGradient(
            new Point2D.Double(594.4580078125, 756.837890625),
            new Point2D.Double(608.826171875, 776.7086791992188),
            new float[]{0.0f, 1.0f},
            new Color[]{new Color(15726481), new Color(15983481)},
            MultipleGradientPaint.CycleMethod.NO_CYCLE,
            MultipleGradientPaint.ColorSpaceType.SRGB,
            new AffineTransform(1.00000f, 0.00000f, 0.00000f, (float) 1.00000, -562.00000f, -742.00000f));
        // The same translation puts the endpoints at (32.46, 14.84) and (46.83, 34.71), so the
        // shading runs across the face instead of the whole body.
        g2.setPaint(p);

        g2.fill(oval1);

        color = new Color(6251885);
        g2.setPaint(color);

        // Still uses the 3-unit stroke set for the body.
        g2.draw(oval1);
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

        // setDimension(new Dimension(32, 32)) gives 0.64 on both axes, drawing the 50-unit design
        // at 32 pixels.
        double coef1 = (double) this.width / (double) defaultWidth();
        double coef2 = (double) this.height / (double) defaultHeight();
        double coef = Math.min(coef1, coef2);
        // The clip is applied in pixels before scaling, so it matches the icon's own bounds.
        g2.clipRect(0, 0, this.width, this.height);
        g2.scale(coef, coef);
        paintCylinder(g2);
        // Disposing only frees the copy from g.create(); the caller's Graphics keeps its own
        // transform and clip.
        g2.dispose();
    }
}
