/*
 * Draws a 50-unit icon of two overlapping slanted quadrilaterals as a Flamingo resizable icon,
 * each filled with a horizontal two-color gradient and outlined. Both use the same four vertices,
 * but each is drawn under its own flattening transform, and the second is painted over the first.
 * createGradientPaint reduces the gradient description to a two-color GradientPaint. paintIcon
 * scales a copy of the Graphics to the size set through setDimension before calling drawIcon.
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

public class ItalicIcon implements ResizableIcon {

    private static Paint createGradientPaint(Point2D start, Point2D end, float[] fractions,
            Color[] colors, MultipleGradientPaint.CycleMethod cycleMethod,
            MultipleGradientPaint.ColorSpaceType colorSpace, AffineTransform gradientTransform) {
        // The endpoints pass through gradientTransform before the paint is built. Only the first
        // two colors are read, so the array must hold at least two. Any cycle method except
        // NO_CYCLE gives a cyclic paint.
        Point2D transformedStart = gradientTransform.transform(start, new Point2D.Double());
        Point2D transformedEnd = gradientTransform.transform(end, new Point2D.Double());

        return new GradientPaint(transformedStart, colors[0], transformedEnd, colors[1], 
                (cycleMethod != MultipleGradientPaint.CycleMethod.NO_CYCLE));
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
    
        java.util.List<Paint> paints = new LinkedList<Paint>();
        LinkedList<AffineTransform> transforms = new LinkedList<AffineTransform>();
    
        transforms.offer(g2.getTransform());
        // Scales y by about 0.41 and shifts it down about 14.3, flattening the shape. Its y range
        // of 5.591 to 44.409 maps to about 16.6 to 32.6, and its x range of 3.052 to 46.949 maps
        // to about 2.8 to 47.5.
        g2.transform(new AffineTransform(1.0179014f, 0.0f, 0.0f, 0.412245f, 
                -0.310449f, 14.317167f));
        
        GeneralPath generalPath2 = new GeneralPath();
        generalPath2.moveTo(46.949,5.591);
        generalPath2.lineTo(36.412,44.409);
        generalPath2.lineTo(3.052,44.409);
        generalPath2.lineTo(13.59,5.591);
        generalPath2.closePath();
        // With x' = x - 281 and y' = -y - 321, the endpoints become (3.052, 25) and (46.949, 25),
        // the path's own x extremes. The gradient therefore spans the shape edge to edge and is
        // flattened together with it by the current transform.
        g2.setPaint(createGradientPaint(new Point2D.Double(284.0517883300781,-346.0), 
                new Point2D.Double(327.9491882324219,-346.0), 
                new float[]{0.0f,1f}, 
                new Color[]{new Color(9284346), new Color(11053818)}, 
                MultipleGradientPaint.CycleMethod.NO_CYCLE, 
                MultipleGradientPaint.ColorSpaceType.SRGB,
                new AffineTransform(1.0f, 0.0f, 0.0f, -1.0f, -281.0f, -321.0f)));
        g2.fill(generalPath2);
        
        g2.setPaint(new Color(6251628));
        // The stroke is scaled along with the shape, so after the 0.41 vertical factor the top and
        // bottom edges come out only about 1.2 units thick.
        BasicStroke basicStroke = new BasicStroke(2.9000187f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 4.0f);
        g2.setStroke(basicStroke);
        g2.draw(generalPath2);
        
        // Restoring before saving again makes the second transform apply to the original one;
        // without the restore, both scalings would compound.
        g2.setTransform(transforms.pollLast());
        transforms.offer(g2.getTransform());
        // A slightly smaller vertical factor of about 0.39, with a shift of about 14.9, places
        // this copy at about y 17.1 to 32.3, inside the first shape's span.
        g2.transform(new AffineTransform(1.0039064f, 0.0f, 0.0f, 0.39006087f,
                -0.3575523f, 14.931715f));

        GeneralPath generalPath3 = new GeneralPath();
        generalPath3.moveTo(13.59,5.591);
        generalPath3.lineTo(46.949,5.591);
        generalPath3.lineTo(36.412,44.409);
        generalPath3.lineTo(3.052,44.409);
        generalPath3.closePath();
        g2.setPaint(createGradientPaint(new Point2D.Double(284.0517883300781, -346.0), 
                new Point2D.Double(327.9491882324219, -346.0), 
                new float[]{0.0f,1f}, 
                new Color[]{new Color(9284346), new Color(11053818)}, 
                MultipleGradientPaint.CycleMethod.NO_CYCLE, 
                MultipleGradientPaint.ColorSpaceType.SRGB, 
                new AffineTransform(1.0f, 0.0f, 0.0f, -1.0f, -281.0f, -321.0f)));
        g2.fill(generalPath3);
        
        g2.setPaint(new Color(6251628));
        // No new stroke is set, so this outline reuses the 2.9-unit stroke from the first shape.
        g2.draw(generalPath3);
        
        g2.setTransform(transforms.pollLast());
        
    }
    
    public static int getOffsetX() { return 0; }
    public static int getOffsetY() { return 0; }

    public static int getDefaultWidth() { return 50; }
    public static int getDefaultHeight() { return 50; }

    int width = getDefaultWidth();
    int height = getDefaultHeight();

    public ItalicIcon() {}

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
        g2d.clipRect(0, 0, width, height);
        g2d.scale(coef, coef);
        drawIcon(g2d);
        g2d.dispose();
    }
}
