/*
 * Draws a fixed vector picture into a 50 by 50 unit design space and exposes it as a Flamingo
 * ResizableIcon. paintIcon takes a private copy of the Graphics, moves it to the requested
 * position, clips it to the current size and scales it uniformly, then hands it to paintLayers.
 * paintLayers fills and strokes hard-coded paths in order, so later shapes cover earlier ones.
 * Every alpha it sets is scaled by the alpha of the incoming SRC_OVER composite, and it saves and
 * restores the composite and transform around nested steps with two list-based stacks. The size
 * lives in two mutable fields that setDimension overwrites and the getters report.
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

public class LayersIcon implements ResizableIcon {
    /**
     * Paints at the graphics' current transform in design units, so callers wanting another size
     * must scale first, as paintIcon does. The paint and stroke it sets are left on g afterwards.
     */
    public static void paintLayers(Graphics2D g) {
        Object previewIcon = null;

        // Inherit the alpha of an existing SRC_OVER composite
        float origAlpha = 1.0f;
        // Any other composite or rule keeps origAlpha at 1, so the icon then uses its own alphas.
        // For example, an incoming SRC_OVER at 0.5 makes the overlay below 0.4 × 0.5 = 0.2.
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        // Used as LIFO stacks: offer pushes at the tail and pollLast pops that same element, so
        // each save must be paired with one restore, in reverse order.
        LinkedList<AffineTransform> transformsStack = new LinkedList<AffineTransform>();
        LinkedList<Composite> transparencyStack = new LinkedList<Composite>();
        GeneralPath shape;

        // Later fills paint over earlier ones wherever they overlap, so the order of these blocks
        // decides what is visible.
        shape = new GeneralPath();
        shape.moveTo(6.6, 11.5);
        shape.lineTo(12.1, 8.2);
        shape.lineTo(12.1, 36.7);
        shape.lineTo(6.6, 39.7);
        shape.closePath();
        g.setPaint(new Color(0xc7f5c3));
        g.fill(shape);
        // Outline spanning x 0.3 to 47.5 and y 5.7 to 42.5, with the top-left and bottom-right
        // corners cut diagonally.
        shape = new GeneralPath();
        shape.moveTo(0.3, 10.1);
        shape.lineTo(8.2, 5.7);
        shape.lineTo(47.5, 5.7);
        shape.lineTo(47.5, 38.6);
        shape.lineTo(40.5, 42.5);
        shape.lineTo(0.3, 42.5);
        shape.closePath();
        g.setPaint(new Color(0x5f646c));
        g.fill(shape);
        shape = new GeneralPath();
        shape.moveTo(4.1, 10.5);
        shape.lineTo(9.7, 7.4);
        shape.lineTo(44.2, 7.4);
        shape.lineTo(38.8, 10.5);
        shape.closePath();
        g.setPaint(new Color(0xc7f5c3));
        g.fill(shape);
        // The same rectangle is filled here and then stroked. A 2-unit stroke is centred on the
        // edge, so the border reaches 1 unit past the fill on each side, e.g. from x 3.1 to 4.1 +
        // 32.1 + 1 = 37.2.
        Rectangle2D.Double rect = new Rectangle2D.Double(4.099999904632568, 13.300000190734863, 32.099998474121094, 25.5);
        g.fill(rect);
        g.setPaint(new Color(0xc7ecb3));
        // Butt caps and mitre joins with a mitre limit of 4.
        g.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
        g.draw(rect);
        shape = new GeneralPath();
        shape.moveTo(39.7, 12.2);
        shape.lineTo(45.0, 9.0);
        shape.lineTo(45.0, 36.7);
        shape.lineTo(39.7, 39.6);
        shape.closePath();
        g.setPaint(new Color(0xc7f5c3));
        g.fill(shape);

        // Translucent gradient overlay
        transparencyStack.offer(g.getComposite());
        // The previous composite is pushed first and popped right after the fill, so only this
        // rectangle is drawn at 40% of the inherited alpha.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f * origAlpha));
        // Shares the bordered rectangle's top-left corner but is slightly smaller: 31.8 by 24.9
        // against 32.1 by 25.5.
        rect = new Rectangle2D.Double(4.099999904632568, 13.300000190734863, 31.799999237060547, 24.899999618530273);
        // The gradient's transform maps the start and end points into icon units as x − 1124 and
        // −y − 1434, giving about (7.5, 13.5) and (30.2, 35.7). Along that diagonal the colour
        // runs from opaque white to white with alpha 0, and NO_CYCLE holds the end colours beyond
        // those points.
        g.setPaint(new LinearGradientPaint(
            new Point2D.Double(1131.523193359375, -1447.538330078125),
            new Point2D.Double(1154.229248046875, -1469.674560546875),
            new float[] { 0.0f,1.0f },
            new Color[] {
                new Color(0xffffff),
                new Color(0xffffff, true) },
            MultipleGradientPaint.CycleMethod.NO_CYCLE,
            MultipleGradientPaint.ColorSpaceType.SRGB,
            new AffineTransform(1.0f, 0.0f, 0.0f, -1.0f, -1124.0f, -1434.0f)));
        g.fill(rect);
        g.setComposite(transparencyStack.pollLast());

        // Large gear
        transparencyStack.offer(g.getComposite());
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        // Saving the transform lets the gear be drawn in its own coordinates. The shift puts the
        // centre of its hole at about 267.6 − 252.4 = 15.2 and 24.7 + 4.5 ≈ 29.2.
        transformsStack.offer(g.getTransform());
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, -252.4f, 4.5158f));

        float newAlpha = origAlpha * 1.0f;

        // An outer toothed outline followed by a circular sub-path traced in the opposite
        // direction. Under GeneralPath's default non-zero winding rule, that opposite direction
        // leaves the centre unfilled.
        shape = new GeneralPath();
        shape.moveTo(267.6, 17.5);
        shape.curveTo(267.1, 17.5, 266.6, 17.6, 266.2, 17.6);
        shape.lineTo(266.2, 18.7);
        shape.curveTo(265.6, 18.900002, 265.0, 19.1, 264.5, 19.400002);
        shape.lineTo(263.7, 18.600002);
        shape.curveTo(263.30002, 18.900002, 262.90002, 19.200003, 262.6, 19.500002);
        shape.curveTo(262.30002, 19.800001, 261.9, 20.200003, 261.7, 20.600002);
        shape.lineTo(262.5, 21.400002);
        shape.curveTo(262.2, 21.900002, 261.9, 22.500002, 261.8, 23.100002);
        shape.lineTo(260.69998, 23.100002);
        shape.curveTo(260.59998, 23.600002, 260.59998, 24.000002, 260.59998, 24.500002);
        shape.curveTo(260.59998, 25.000002, 260.69998, 25.500002, 260.69998, 25.900002);
        shape.lineTo(261.8, 25.900002);
        shape.curveTo(262.0, 26.500002, 262.19998, 27.100002, 262.5, 27.600002);
        shape.lineTo(261.7, 28.400002);
        shape.curveTo(262.0, 28.800001, 262.30002, 29.2, 262.6, 29.500002);
        shape.curveTo(262.9, 29.800001, 263.30002, 30.200003, 263.7, 30.400002);
        shape.lineTo(264.5, 29.600002);
        shape.curveTo(265.0, 29.900002, 265.6, 30.200003, 266.2, 30.300003);
        shape.lineTo(266.2, 31.400003);
        shape.curveTo(266.7, 31.500004, 267.1, 31.500004, 267.6, 31.500004);
        shape.curveTo(268.1, 31.500004, 268.6, 31.400003, 269.0, 31.400003);
        shape.lineTo(269.0, 30.300003);
        shape.curveTo(269.6, 30.100002, 270.2, 29.900003, 270.7, 29.600002);
        shape.lineTo(271.5, 30.400002);
        shape.curveTo(271.9, 30.100002, 272.3, 29.800001, 272.6, 29.500002);
        shape.curveTo(272.9, 29.200003, 273.30002, 28.800001, 273.5, 28.400002);
        shape.lineTo(272.7, 27.600002);
        shape.curveTo(273.0, 27.100002, 273.30002, 26.500002, 273.40002, 25.900002);
        shape.lineTo(274.50003, 25.900002);
        shape.curveTo(274.60004, 25.400002, 274.60004, 25.000002, 274.60004, 24.500002);
        shape.curveTo(274.60004, 24.000002, 274.50003, 23.500002, 274.50003, 23.100002);
        shape.lineTo(273.40002, 23.100002);
        shape.curveTo(273.2, 22.500002, 273.00003, 21.900002, 272.7, 21.400002);
        shape.lineTo(273.5, 20.600002);
        shape.curveTo(273.2, 20.200003, 272.9, 19.800003, 272.6, 19.500002);
        shape.curveTo(272.30002, 19.200003, 271.9, 18.800001, 271.5, 18.600002);
        shape.lineTo(270.7, 19.400002);
        shape.curveTo(270.2, 19.100002, 269.6, 18.800001, 269.0, 18.7);
        shape.lineTo(269.0, 17.6);
        shape.curveTo(268.6, 17.6, 268.1, 17.5, 267.6, 17.5);
        shape.closePath();
        shape.moveTo(267.6, 21.1);
        shape.curveTo(269.6, 21.1, 271.2, 22.7, 271.2, 24.7);
        shape.curveTo(271.2, 26.7, 269.6, 28.300001, 267.6, 28.300001);
        shape.curveTo(265.6, 28.300001, 264.0, 26.7, 264.0, 24.7);
        shape.curveTo(264.0, 22.7, 265.7, 21.1, 267.6, 21.1);
        shape.closePath();
        g.setPaint(new Color(0xc7f5c3));
        g.fill(shape);
        g.setPaint(new Color(0x2c2c2c));
        // Round caps and joins. The small gear reuses this stroke.
        g.setStroke(new BasicStroke(0.75f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 4.0f));
        g.draw(shape);
        newAlpha /= 1.0f;
        // Restoring before the next translate keeps the two gear offsets from adding up. Otherwise
        // the small gear would be shifted by −504.8 in x and land outside the 50-unit area.
        g.setTransform(transformsStack.pollLast());

        // Small gear
        g.setComposite(transparencyStack.pollLast());
        transformsStack.offer(g.getTransform());
        // Same offset as the large gear, so its centre falls at about 279 − 252.4 = 26.6 and 16.5
        // + 4.5 ≈ 21.0, above and to the right of the large one.
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, -252.4f, 4.5158f));

        // Built like the large gear: an outer outline, then an inner circle wound the other way to
        // form the hole.
        shape = new GeneralPath();
        shape.moveTo(279.0, 11.1);
        shape.curveTo(278.6, 11.1, 278.3, 11.1, 277.9, 11.200001);
        shape.lineTo(277.9, 12.000001);
        shape.curveTo(277.4, 12.100001, 277.0, 12.300001, 276.6, 12.500001);
        shape.lineTo(276.0, 12.0);
        shape.curveTo(275.7, 12.2, 275.4, 12.4, 275.2, 12.7);
        shape.curveTo(274.90002, 13.0, 274.7, 13.2, 274.5, 13.5);
        shape.lineTo(275.1, 14.1);
        shape.curveTo(274.9, 14.5, 274.7, 14.900001, 274.6, 15.400001);
        shape.lineTo(273.80002, 15.400001);
        shape.curveTo(273.7, 15.700001, 273.7, 16.1, 273.7, 16.5);
        shape.curveTo(273.7, 16.9, 273.7, 17.2, 273.80002, 17.6);
        shape.lineTo(274.6, 17.6);
        shape.curveTo(274.7, 18.1, 274.9, 18.5, 275.1, 18.9);
        shape.lineTo(274.5, 19.5);
        shape.curveTo(274.7, 19.8, 274.9, 20.1, 275.2, 20.3);
        shape.curveTo(275.5, 20.599998, 275.7, 20.8, 276.0, 21.0);
        shape.lineTo(276.6, 20.4);
        shape.curveTo(277.0, 20.6, 277.4, 20.8, 277.9, 20.9);
        shape.lineTo(277.9, 21.699999);
        shape.curveTo(278.19998, 21.8, 278.6, 21.8, 279.0, 21.8);
        shape.curveTo(279.4, 21.8, 279.7, 21.8, 280.1, 21.699999);
        shape.lineTo(280.1, 20.9);
        shape.curveTo(280.6, 20.8, 281.0, 20.6, 281.4, 20.4);
        shape.lineTo(282.0, 21.0);
        shape.curveTo(282.3, 20.8, 282.6, 20.6, 282.8, 20.3);
        shape.curveTo(283.09998, 20.0, 283.3, 19.8, 283.5, 19.5);
        shape.lineTo(282.9, 18.9);
        shape.curveTo(283.1, 18.5, 283.3, 18.1, 283.4, 17.6);
        shape.lineTo(284.19998, 17.6);
        shape.curveTo(284.3, 17.300001, 284.3, 16.9, 284.3, 16.5);
        shape.curveTo(284.3, 16.1, 284.3, 15.8, 284.19998, 15.4);
        shape.lineTo(283.4, 15.4);
        shape.curveTo(283.3, 14.9, 283.1, 14.5, 282.9, 14.099999);
        shape.lineTo(283.5, 13.499999);
        shape.curveTo(283.3, 13.199999, 283.1, 12.899999, 282.8, 12.699999);
        shape.curveTo(282.5, 12.399999, 282.3, 12.199999, 282.0, 11.999999);
        shape.lineTo(281.4, 12.599999);
        shape.curveTo(281.0, 12.4, 280.6, 12.2, 280.1, 12.099999);
        shape.lineTo(280.1, 11.299999);
        shape.curveTo(279.7, 11.2, 279.4, 11.1, 279.0, 11.1);
        shape.closePath();
        shape.moveTo(279.0, 13.8);
        shape.curveTo(280.5, 13.8, 281.7, 15.0, 281.7, 16.5);
        shape.curveTo(281.7, 18.0, 280.5, 19.2, 279.0, 19.2);
        shape.curveTo(277.5, 19.2, 276.3, 18.0, 276.3, 16.5);
        shape.curveTo(276.3, 15.0, 277.5, 13.8, 279.0, 13.8);
        shape.closePath();
        g.setPaint(new Color(0xc7f5c3));
        g.fill(shape);
        g.setPaint(new Color(0x2c2c2c));
        g.draw(shape);
        g.setTransform(transformsStack.pollLast());

    }

    public static int getDefaultX() {
        return 0;
    }

    public static int getDefaultY() {
        return 0;
    }

    /**
     * The design size that paintIcon divides by to get its scale factors, and the size new
     * instances start at.
     */
    public static int getDefaultWidth() {
        return 50;
    }

    public static int getDefaultHeight() {
        return 50;
    }

    /**
     * Current icon size in pixels. It starts at the design size and changes only through
     * setDimension.
     */
    int width = getDefaultWidth();
    int height = getDefaultHeight();

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public void setDimension(Dimension dim) {
        // Values are stored unchecked, so a zero width or height gives a scale of 0 in paintIcon
        // and nothing visible.
        this.width = dim.width;
        this.height = dim.height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Works on a copy so the translate, clip, scale, paint and stroke changes never reach the
        // caller's Graphics. The copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getDefaultWidth();
        double coef2 = (double) this.height / getDefaultHeight();
        // The smaller ratio keeps the design square. For 100 by 60, coef1 = 2.0 and coef2 = 1.2,
        // so the picture is drawn 60 by 60 at the left and the rest of the area stays empty.
        double coef = Math.min(coef1, coef2);
        // Clipping before scaling keeps the clip in pixels of the requested size rather than in
        // design units.
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(coef, coef);
        paintLayers(g2d);
        g2d.dispose();
    }

}
