/*
 * Draws a right-pointing arrow as an 18-unit Flamingo resizable icon: a dotted shaft and a white
 * triangular head with a solid black outline. The static drawIcon shifts its design coordinates
 * into the 18-unit box, draws the shaft and then the head, and puts back the transform it found.
 * paintIcon scales a private copy of the Graphics to the size stored by setDimension and hands it
 * to drawIcon.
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

public class DashedArrowIcon2 implements ResizableIcon {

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
        g2.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, -16.0f, -34.0f));
        
        // dashed shaft
        Line2D.Float line2D = new Line2D.Float(33, 43, 16, 43);
        
        g2.setPaint(Color.BLACK);
        // The dash array alternates 1 unit drawn and 2 units skipped. Starting at x 33, the marks
        // cover 33 to 32, then 30 to 29, then 27 to 26, and so on toward x 16. After the (-16,
        // -34) shift these become 17 to 16, 14 to 13 and so on along y 9.
        BasicStroke basicStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 4.0f, 
                        new float[]{1.0f, 2.0f, 1.0f, 2.0f, 1.0f, 2.0f}, 0.0f);
        g2.setStroke(basicStroke);
        g2.draw(line2D);
        
        // arrow head
        GeneralPath generalPath = new GeneralPath();
        generalPath.moveTo(28, 39);
        generalPath.lineTo(33, 43.001);
        generalPath.lineTo(28, 47);
        generalPath.closePath();
        
        g2.setPaint(Color.WHITE);
        g2.fill(generalPath);
        
        g2.setPaint(Color.BLACK);
        // A new solid stroke is required here; the dashed stroke would otherwise still be active
        // and break the triangle outline into dots too.
        BasicStroke basicStroke1 = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 4.0f);
        g2.setStroke(basicStroke1);
        g2.draw(generalPath);

        // Only the transform is put back; the solid stroke and black paint remain set on g2
        // afterwards.
        g2.setTransform(transforms.pollLast());
    }
    
    public static int getOffsetX() { return 0; }
    public static int getOffsetY() { return 0; }

    public static int getDefaultWidth() { return 18; }
    public static int getDefaultHeight() { return 18; }

    int width = getDefaultWidth();
    int height = getDefaultHeight();

    public DashedArrowIcon2() {}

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
        // The smaller ratio wins so the arrow keeps its shape. With an 18 by 36 size, coef is 1
        // and the lower half of the clipped area stays blank.
        double coef = Math.min(coef1, coef2);
        g2d.clipRect(0, 0, width, height);
        g2d.scale(coef, coef);
        drawIcon(g2d);
        g2d.dispose();
    }

}
