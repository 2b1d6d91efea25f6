/*
 * Draws a 36-unit icon of a framed panel as a Flamingo resizable icon. The panel holds a rounded
 * inner body, a small tab on the body's right side and four vertical divider lines. drawIcon
 * paints these back to front directly in design coordinates, with no transform of its own. Each
 * shape takes the paint and stroke left by the one before unless it sets new ones. paintIcon
 * scales a copy of the Graphics so the 36 by 36 design fits the size last given to setDimension,
 * keeping aspect ratio.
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
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class ColumnsIcon implements ResizableIcon {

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
        
        // outer frame
        Rectangle2D.Double rectangle2D = new Rectangle2D.Double(1.899999976158142,
                5.0, 32.20000076293945, 26.0);
        // Both gradient stops share one color, so the frame fills with a single flat color. The
        // gradient runs horizontally across the frame's width at y 18, the vertical middle of the
        // frame spanning y 5 to 31.
        g2.setPaint(new LinearGradientPaint(new Point2D.Double(
                1.905900001525879, 18.0), new Point2D.Double(34.09410095214844,
                18.0), new float[]{0.0f,1f}, new Color[]{new Color(16113322),
                    new Color(16113322)}, MultipleGradientPaint.CycleMethod.NO_CYCLE,
                MultipleGradientPaint.ColorSpaceType.SRGB,
                new AffineTransform()));
        g2.fill(rectangle2D);
        g2.setPaint(new Color(6251628));
        // The 2-unit stroke is centered on the rectangle edge, so the outline reaches 1 unit
        // beyond it: x from 0.9 to 35.1 and y from 4 to 32, still inside the 36-unit box. This
        // stroke stays set for every later shape in the method.
        BasicStroke basicStroke = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, 
                BasicStroke.JOIN_MITER, 4.0f);
        g2.setStroke(basicStroke);
        g2.draw(rectangle2D);

        // inner body
        GeneralPath generalPath = new GeneralPath();
        // Traces a rounded rectangle from x 7.2 to 27.7 and y 12.3 to 23.7, starting at the bottom
        // right and going clockwise on screen. Each curveTo turns a corner of about 1 unit radius
        // between straight edges.
        generalPath.moveTo(26.7, 23.7);
        generalPath.lineTo(8.2, 23.7);
        generalPath.curveTo(7.6, 23.7, 7.2, 23.2, 7.2, 22.7);
        generalPath.lineTo(7.2, 13.300001);
        generalPath.curveTo(7.2, 12.700001, 7.7, 12.300001, 8.2, 12.300001);
        generalPath.lineTo(26.7, 12.300001);
        generalPath.curveTo(27.300001, 12.300001, 27.7, 12.800001, 27.7, 13.300001);
        generalPath.lineTo(27.7, 22.7);
        generalPath.curveTo(27.7, 23.2, 27.2, 23.7, 26.7, 23.7);
        generalPath.closePath();
        g2.setPaint(new LinearGradientPaint(new Point2D.Double(
                7.195199966430664, 18.0), new Point2D.Double(27.68910026550293,
                18.0), new float[]{0.0f,1f}, new Color[]{new Color(16113327),
                    new Color(16113322)}, MultipleGradientPaint.CycleMethod.NO_CYCLE,
                MultipleGradientPaint.ColorSpaceType.SRGB,
                new AffineTransform()));
        g2.fill(generalPath);
        // This outline paint is also what the side tab and the divider lines below use, since
        // neither sets a paint of its own.
        g2.setPaint(new Color(6251628));
        g2.draw(generalPath);

        // side tab
        GeneralPath generalPath1 = new GeneralPath();
        generalPath1.moveTo(29.6, 21.0);
        generalPath1.lineTo(28.4, 21.0);
        generalPath1.curveTo(28.0, 21.0, 27.6, 20.7, 27.6, 20.2);
        generalPath1.lineTo(27.6, 15.800001);
        generalPath1.curveTo(27.6, 15.400002, 27.9, 15.000001, 28.4, 15.000001);
        generalPath1.lineTo(29.6, 15.000001);
        generalPath1.curveTo(30.0, 15.000001, 30.4, 15.300001, 30.4, 15.800001);
        generalPath1.lineTo(30.4, 20.2);
        generalPath1.curveTo(30.4, 20.6, 30.1, 21.0, 29.6, 21.0);
        generalPath1.closePath();
        // The tab is only filled, and with the outline paint still set it shows as a solid block.
        // It spans x 27.6 to 30.4, overlapping the body's right edge at 27.7 by 0.1 so the two
        // meet without a gap.
        g2.fill(generalPath1);

        // column separators
        Line2D.Float line2D = new Line2D.Float(11.0f, 14.5f, 11.0f, 21.9f);
        // The four dividers sit 3 units apart at x 11, 14, 17 and 20. They use the 2-unit stroke
        // and outline paint left over from above.
        g2.draw(line2D);
        line2D = new Line2D.Float(14.0f, 14.5f, 14.0f, 21.9f);
        g2.draw(line2D);
        line2D = new Line2D.Float(17.0f, 14.5f, 17.0f, 21.9f);
        g2.draw(line2D);
        line2D = new Line2D.Float(20.0f, 14.6f, 20.0f, 21.9f);
        g2.draw(line2D);
    }
    
    public static int getOffsetX() { return 0; }
    public static int getOffsetY() { return 0; }

    public static int getDefaultWidth() { return 36; }
    public static int getDefaultHeight() { return 36; }

    int width = getDefaultWidth();
    int height = getDefaultHeight();

    public ColumnsIcon() {}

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
        // The translation comes first so the clip starts at (x, y). The clip is set before
        // scaling, so it is measured in target units, width by height, while drawing happens in
        // the scaled design space.
        g2d.clipRect(0, 0, width, height);
        // For a 72 by 72 size, coef is 2 and the frame outline spans from 1.8 to 70.2 on both
        // axes.
        g2d.scale(coef, coef);
        drawIcon(g2d);
        g2d.dispose();
    }
}
