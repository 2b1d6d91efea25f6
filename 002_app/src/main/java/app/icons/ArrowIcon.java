/*
 * Paints a small right-pointing arrow as a Flamingo resizable icon: a horizontal black line ending
 * in a white triangle outlined in black. The static drawIcon holds the geometry in an 18-unit
 * design space. paintIcon scales a private copy of the Graphics to fit that space onto the current
 * size, then calls drawIcon. Width and height start at the 18 by 18 default and change only
 * through setDimension.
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

public class ArrowIcon implements ResizableIcon {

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
        // Shifts the design coordinates by (-16, -34) so the artwork lands inside the 18-unit box;
        // the shaft from (33, 43) to (16, 43) ends up running from x 17 to x 0 at y 9.
        g2.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, -16.0f, -34.0f));
        
        // shaft
        Line2D.Float line2D = new Line2D.Float(33, 43, 16, 43);
        
        g2.setPaint(Color.BLACK);
        BasicStroke basicStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 4.0f);
        g2.setStroke(basicStroke);
        g2.draw(line2D);
        
        // arrow head
        GeneralPath generalPath = new GeneralPath();
        generalPath.moveTo(28.277, 39);
        generalPath.lineTo(33.277, 43);
        generalPath.lineTo(28.277, 47);
        generalPath.closePath();
        
        // The white fill hides the stretch of shaft that runs inside the triangle, from x 28.277
        // to 33. The black outline is drawn afterwards so it stays on top.
        g2.setPaint(Color.WHITE);
        g2.fill(generalPath);
        
        g2.setPaint(Color.BLACK);
        g2.draw(generalPath);

        // Restores only the saved transform; the paint and stroke set here stay on g2, which
        // matters only to callers that pass their own Graphics2D instead of going through
        // paintIcon.
        g2.setTransform(transforms.pollLast());
    }
    
    public static int getOffsetX() { return 0; }
    public static int getOffsetY() { return 0; }

    public static int getDefaultWidth() { return 18; }
    public static int getDefaultHeight() { return 18; }

    int width = getDefaultWidth();
    int height = getDefaultHeight();

    public ArrowIcon() {}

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
        // Working on a copy from create() keeps the hint, translation, clip and scale out of the
        // caller's Graphics; dispose releases the copy at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // The smaller of the two ratios is used so the artwork keeps its aspect ratio. For a 36 by
        // 18 size, coef1 is 2, coef2 is 1 and coef is 1, so the arrow draws at default size at the
        // left.
        double coef1 = (double) width / (double) getDefaultWidth();
        double coef2 = (double) height / (double) getDefaultHeight();
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, width, height);
        g2d.scale(coef, coef);
        drawIcon(g2d);
        g2d.dispose();
    }
}
