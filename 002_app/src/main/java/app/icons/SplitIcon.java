/*
 * Draws a straight stem that forks into two curved branches, as an 18-unit Flamingo resizable icon
 * in black strokes only. The static drawIcon shifts its design coordinates into the box, strokes
 * the stem and both branches, then restores the transform it saved. paintIcon supplies a scaled
 * private copy of the Graphics, sized by the last setDimension call.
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
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.LinkedList;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class SplitIcon implements ResizableIcon {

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
        // The (-16, -34) shift moves the stem from (34, 43)–(21, 43) to (18, 9)–(5, 9), running
        // from the box's right edge to the fork point.
        g2.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, -16.0f, -34.0f));
        
        Line2D.Float line2D = new Line2D.Float(34, 43, 21, 43);
        
        g2.setPaint(Color.BLACK);
        BasicStroke basicStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 4.0f);
        g2.setStroke(basicStroke);
        g2.draw(line2D);
        
        // upper branch
        GeneralPath generalPath = new GeneralPath();
        generalPath.moveTo(21, 43);
        // The first control point sits straight above the fork and the second level with the end
        // point. The branch therefore leaves the fork vertically and arrives horizontally at (16,
        // 38), which is (0, 4) in the box.
        generalPath.curveTo(21, 40.238, 18.761, 38, 16, 38);
        // Both branch paths stay open and are only stroked, using the stem's 1-unit stroke and
        // black paint.
        g2.draw(generalPath);
        
        // lower branch
        GeneralPath generalPath1 = new GeneralPath();
        generalPath1.moveTo(21, 43);
        // Mirrors the upper branch downward, ending at (16, 48), which is (0, 14) in the box.
        generalPath1.curveTo(21, 45.764, 18.761, 48, 16, 48);
        g2.draw(generalPath1);
        
        g2.setTransform(transforms.pollLast());
    }
    
    public static int getOffsetX() { return 0; }
    public static int getOffsetY() { return 0; }

    public static int getDefaultWidth() { return 18; }
    public static int getDefaultHeight() { return 18; }

    int width = getDefaultWidth();
    int height = getDefaultHeight();

    public SplitIcon() {}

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
        // The smaller ratio wins so the fork keeps its shape; for an 18 by 9 size, coef is 0.5 and
        // the icon draws at half size.
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, width, height);
        g2d.scale(coef, coef);
        drawIcon(g2d);
        g2d.dispose();
    }
}
