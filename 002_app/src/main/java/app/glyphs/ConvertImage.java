package app.glyphs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import app.icons.ShapeIcon;

/**
 * The "Convert to" button of a wireframe shape: two arrows turning into each other, drawn in an
 * 18x18 design box.
 */
public class ConvertImage extends ShapeIcon {

    @Override
    protected void paintShape(Graphics2D g) {
        g.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.setColor(new Color(0x2f6fb0));
        g.drawArc(3, 3, 12, 12, 20, 150);
        g.drawLine(15, 6, 14, 9);
        g.drawLine(14, 9, 11, 8);
        g.drawArc(3, 3, 12, 12, 200, 150);
        g.drawLine(3, 12, 4, 9);
        g.drawLine(4, 9, 7, 10);
    }

}
