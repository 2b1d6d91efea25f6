/*
 * Draws a fixed symbol into a 50 by 50 unit design space and offers it as a Flamingo
 * ResizableIcon: a filled, outlined shape with curved corners, plus a circle and four crossing
 * lines. paintIcon copies the Graphics, translates, clips to the current size and scales uniformly
 * before calling paintGlyph. paintGlyph sets a paint and stroke for each shape in turn. The size
 * is held in two fields that setDimension replaces.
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
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class TargetIcon implements ResizableIcon {
    public static void paintGlyph(Graphics2D g) {
        Object previewIcon = null;

        // Inherit the alpha of an existing SRC_OVER composite
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        new LinkedList<>();
        new LinkedList<>();
        GeneralPath shape;

        // Closed outline from x 1.47 to 44.15 and y 4.65 to 41.23 with curved corners. It is
        // filled and then stroked 3 units wide, so the border extends 1.5 units past the fill.
        shape = new GeneralPath();
        shape.moveTo(33.681, 4.653);
        shape.lineTo(11.677, 4.653);
        shape.curveTo(8.749001, 4.653, 1.4720001, 10.12, 1.4720001, 13.048);
        shape.lineTo(1.4720001, 20.822);
        shape.lineTo(1.4720001, 25.064001);
        shape.lineTo(1.4720001, 32.486);
        shape.curveTo(1.4720001, 35.416, 8.75, 41.234, 11.677, 41.234);
        shape.lineTo(33.68, 41.234);
        shape.curveTo(36.609, 41.234, 44.15, 35.419003, 44.15, 32.486);
        shape.lineTo(44.15, 25.064);
        shape.lineTo(44.15, 20.821999);
        shape.lineTo(44.15, 13.048999);
        shape.curveTo(44.15, 10.12, 36.609, 4.653, 33.681, 4.653);
        shape.closePath();
        g.setPaint(new Color(0xa8aafa));
        g.fill(shape);
        g.setPaint(new Color(0x5f646c));
        g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
        g.draw(shape);
        // Circle of radius 8 centred at about (21.38 + 8, 15.51 + 8) = (29.4, 23.5). It and the
        // four lines after it share the 1.5-unit stroke set just below.
        Ellipse2D.Double circle = new Ellipse2D.Double(21.377361297607422, 15.506559371948242, 16.0, 16.0);
        g.setPaint(Color.BLACK);
        g.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4.0f));
        g.draw(circle);
        // Each line is an open path of one moveTo and one lineTo, so it is only drawn, never
        // filled. One is horizontal, one vertical and two diagonal, all crossing near the circle's
        // centre.
        shape = new GeneralPath();
        shape.moveTo(17.589, 23.472649);
        shape.lineTo(40.462788, 23.472649);
        g.draw(shape);
        shape = new GeneralPath();
        shape.moveTo(29.719122, 34.713593);
        shape.lineTo(29.719122, 11.839806);
        g.draw(shape);
        shape = new GeneralPath();
        shape.moveTo(21.86633, 31.429121);
        shape.lineTo(38.04054, 15.254912);
        g.draw(shape);
        shape = new GeneralPath();
        shape.moveTo(21.24012, 15.124279);
        shape.lineTo(37.41433, 31.298489);
        g.draw(shape);
    }

    public static int getDefaultX() {
        return 0;
    }

    public static int getDefaultY() {
        return 0;
    }

    public static int getDefaultWidth() {
        return 50;
    }

    public static int getDefaultHeight() {
        return 50;
    }

    /**
     * Current icon size in pixels, starting at the design size until setDimension replaces it.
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
        this.width = dim.width;
        this.height = dim.height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // A private copy keeps the translate, clip and scale away from the caller's Graphics until
        // it is disposed.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getDefaultWidth();
        double coef2 = (double) this.height / getDefaultHeight();
        // The smaller ratio keeps the symbol square inside a non-square size, e.g. 40 by 80 gives
        // min(0.8, 1.6) = 0.8.
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, this.width, this.height);
        g2d.scale(coef, coef);
        paintGlyph(g2d);
        g2d.dispose();
    }

}
