package app.glyphs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import app.icons.ShapeIcon;

/**
 * The "Compare" button of a wireframe shape: two pages side by side with a line between them,
 * drawn in an 18x18 design box.
 */
public class CompareImage extends ShapeIcon {

    @Override
    protected void paintShape(Graphics2D g) {
        g.setStroke(new BasicStroke(1f));
        g.setColor(Color.WHITE);
        g.fillRect(1, 3, 6, 12);
        g.fillRect(11, 3, 6, 12);
        g.setColor(new Color(0x5a6470));
        g.drawRect(1, 3, 6, 12);
        g.drawRect(11, 3, 6, 12);
        g.drawLine(9, 1, 9, 17);
    }

}
