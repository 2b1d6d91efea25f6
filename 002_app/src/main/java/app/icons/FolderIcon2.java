/*
 * Draws a 50-unit shape as a Flamingo resizable icon: a flat top, straight sides and a wavy bottom
 * edge, filled with a horizontal two-color gradient and outlined with a 3-unit stroke.
 * createGradientPaint turns a multi-stop gradient description into a plain two-color GradientPaint
 * for the fill. paintIcon scales a copy of the Graphics so the 50-unit design fits the size set
 * through setDimension, then calls drawIcon.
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
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class FolderIcon2 implements ResizableIcon {

    private static Paint createGradientPaint(Point2D start, Point2D end,
            float[] fractions, Color[] colors, MultipleGradientPaint.CycleMethod cycleMethod,
            MultipleGradientPaint.ColorSpaceType colorSpace, AffineTransform gradientTransform) {

        // Both endpoints are moved through gradientTransform so the returned paint works in the
        // caller's user space. Only colors[0] and colors[1] are read, so colors needs at least two
        // entries. The paint is cyclic for any cycle method other than NO_CYCLE.
        Point2D transformedStart = gradientTransform.transform(start, new Point2D.Double());
        Point2D transformedEnd = gradientTransform.transform(end, new Point2D.Double());

        return new GradientPaint(transformedStart, colors[0], transformedEnd, colors[1],
                cycleMethod != MultipleGradientPaint.CycleMethod.NO_CYCLE);
    }
    
    public static void drawIcon(Graphics2D g2) {
        float origAlpha = 1.0f;
        Composite origComposite = g2.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite =
                    (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
    
        java.util.List<Shape> shapes = new LinkedList<Shape>();
        java.util.List<Paint> paints = new LinkedList<Paint>();
        
        GeneralPath generalPath6 = new GeneralPath();
        generalPath6.moveTo(1.409, 37.899);
        // The bottom edge runs left to right as two cubic curves between points at y 37.899,
        // forming an S-shaped wave. The first bulges downward, with a control point near y 50; the
        // second bulges upward, with one near y 22. The path then climbs the right side to y 9.878
        // and returns along the top.
        generalPath6.curveTo(1.409, 37.899, 13.096818, 49.975903, 24.258001,
                37.899);
        generalPath6.curveTo(38.864677, 22.093914, 47.698, 37.348, 48.591003,
                37.899);
        generalPath6.lineTo(48.591003, 9.877998);
        generalPath6.lineTo(1.4090042, 9.877998);
        generalPath6.closePath();
        // The transform maps a point to x' = x - 281 and y' = -y - 321. The endpoints (282.409,
        // -346) and (329.591, -346) therefore become (1.409, 25) and (48.591, 25), so the gradient
        // spans exactly the shape's width.
        g2.setPaint(createGradientPaint(new Point2D.Double(282.4092102050781,
                        -346.0), new Point2D.Double(329.5907897949219, -346.0),
                new float[]{0.0f,1f}, 
                new Color[]{new Color(15726481), new Color(15983481)},
                MultipleGradientPaint.CycleMethod.NO_CYCLE, 
                MultipleGradientPaint.ColorSpaceType.SRGB,
                new AffineTransform(1.0f, 0.0f, 0.0f, -1.0f, -281.0f, -321.0f)));
        g2.fill(generalPath6);
        
        g2.setPaint(new Color(6251885));
        // The 3-unit stroke puts 1.5 units on each side of the path, so the outline reaches beyond
        // the filled area on every edge.
        BasicStroke basicStroke = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, 
                BasicStroke.JOIN_MITER, 4.0f);
        g2.setStroke(basicStroke);
        g2.draw(generalPath6);
    }
    
    public static int getOffsetX() { return 0; }
    public static int getOffsetY() { return 0; }

    public static int getDefaultWidth() { return 50; }
    public static int getDefaultHeight() { return 50; }

    int width = getDefaultWidth();
    int height = getDefaultHeight();

    public FolderIcon2() {}

    @Override
    public int getIconHeight() { return height; }

    @Override
    public int getIconWidth() { return width; }

    @Override
    public void setDimension(Dimension d) {
        width = d.width;
        height = d.height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) width / (double) getDefaultWidth();
        double coef2 = (double) height / (double) getDefaultHeight();
        double coef = Math.min(coef1, coef2);
        // The clip uses the stored width and height in target units before scaling. Anything the
        // scaled drawing puts past them is cut off.
        g2d.clipRect(0, 0, width, height);
        g2d.scale(coef, coef);
        drawIcon(g2d);
        g2d.dispose();
    }
}
