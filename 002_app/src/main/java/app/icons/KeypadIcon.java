/*
 * Paints a keypad as a Flamingo ResizableIcon: a rounded panel with six square key outlines in a
 * stepped arrangement. paintKeypad works in a 36×36 design space, and paintIcon scales it
 * uniformly to the size set through setDimension. The panel is filled, outlined with a 2-unit
 * stroke, and then the keys are stroked on top with a thin black line.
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
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class KeypadIcon implements ResizableIcon {

    /**
     * Draws in design units only; the caller sets translate and scale, and g2's paint and stroke
     * are left as the last ones set here.
     */
    public static void paintKeypad(Graphics2D g2) {
        LinearGradientPaint p;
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

        // A rounded rectangle from (1.9, 5) to (34.1, 31); each corner is one cubic curve spanning
        // 4.5 units per axis, e.g. the top-right runs from (29.6, 5) to (34.1, 9.5).
        GeneralPath path = new GeneralPath();
        path.moveTo(6.400, 5.000);
        path.lineTo(29.600, 5.000);
        path.curveTo(32.100, 5.000, 34.100, 7.000, 34.100, 9.500);
        path.lineTo(34.100, 26.500);
        path.curveTo(34.100, 29.000, 32.100, 31.000, 29.599998, 31.000);
        path.lineTo(6.400, 31.000);
        path.curveTo(3.900, 31.000, 1.9000001, 29.000, 1.9000001, 26.500);
        path.lineTo(1.9000001, 9.500);
        path.curveTo(1.900, 7.000, 3.900, 5.000, 6.400, 5.000);
        path.closePath();

        // Both stops use the same color, so the panel fill is uniform; the gradient line from x
        // 1.906 to 34.094 matches the panel's width.
        p = new LinearGradientPaint(
            new Point2D.Double(1.905900001525879, 18.0),
            new Point2D.Double(34.09410095214844, 18.0),
            new float[]{0.0f, 1.0f},
            new Color[]{new Color(16113322), new Color(16113322)},
            MultipleGradientPaint.CycleMethod.NO_CYCLE,
            MultipleGradientPaint.ColorSpaceType.SRGB,
            new AffineTransform());

        g2.setPaint(p);

        g2.fill(path);

        color = new Color(6251628);
        g2.setPaint(color);

        // The 2-unit outline extends one unit each side, reaching x 0.9 and 35.1, inside the
        // 36-unit space.
        stroke = new BasicStroke(2f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            4.000f);
        g2.setStroke(stroke);
        g2.draw(path);

        //  key outlines
        Rectangle2D.Double r1 = new Rectangle2D.Double(23.799999237060547, 13.300000190734863, 4.4000000953674316, 4.4000000953674316);
        // Keys are 4.4-unit squares drawn only as outlines; the black paint and 0.75 stroke set
        // here serve all six.
        color = Color.BLACK;
        g2.setPaint(color);
        stroke = new BasicStroke(0.75f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            4.000f);
        g2.setStroke(stroke);

        g2.draw(r1);

        // Columns at x 15.0, 19.4 and 23.8 are 4.4 apart, so neighbouring keys share edges; the
        // right column holds three keys, the middle two and the left one, a staircase down to the
        // bottom row at y 22.0.
        Rectangle2D.Double r2 = new Rectangle2D.Double(23.799999237060547, 17.600000381469727, 4.4000000953674316, 4.4000000953674316);
        g2.draw(r2);

        Rectangle2D.Double r3 = new Rectangle2D.Double(19.399999618530273, 17.600000381469727, 4.4000000953674316, 4.4000000953674316);
        g2.draw(r3);

        Rectangle2D.Double r4 = new Rectangle2D.Double(23.799999237060547, 22.0, 4.4000000953674316, 4.4000000953674316);
        g2.draw(r4);

        Rectangle2D.Double r5 = new Rectangle2D.Double(19.399999618530273, 22.0, 4.4000000953674316, 4.4000000953674316);
        g2.draw(r5);

        Rectangle2D.Double r6 = new Rectangle2D.Double(15.0, 22.0, 4.4000000953674316, 4.4000000953674316);
        g2.draw(r6);
    }

    public static int originX() {
        return 0;
    }

    public static int originY() {
        return 0;
    }

    public static int defaultWidth() {
        // The scale is size / 36: a 72×72 icon draws at 2.0 and a 24×24 icon at about 0.67.
        return 36;
    }

    public static int defaultHeight() {
        return 36;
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
     * No checks are made; a zero size gives a zero scale and an empty clip, so nothing appears.
     */
    public void setDimension(Dimension d) {
        this.width = d.width;
        this.height = d.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.translate(x, y);

        double coef1 = (double) this.width / (double) defaultWidth();
        double coef2 = (double) this.height / (double) defaultHeight();
        double coef = Math.min(coef1, coef2);
        // Clipping before the scale keeps the clip in pixel units.
        g2.clipRect(0, 0, this.width, this.height);
        g2.scale(coef, coef);
        paintKeypad(g2);
        g2.dispose();
    }
}
