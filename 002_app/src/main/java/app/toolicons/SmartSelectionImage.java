package app.toolicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import app.icons.ShapeIcon;

/**
 * The smart selection tool of a wireframe's palette: a dashed selection frame over a picture,
 * drawn in an 18x18 design box.
 */
public class SmartSelectionImage extends ShapeIcon {

    @Override
    protected void paintShape(Graphics2D g) {
        g.setColor(new Color(0x9cc3e6));
        g.fillRect(4, 6, 10, 8);
        g.setColor(new Color(0x5a6470));
        g.setStroke(new BasicStroke(1f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 3, new float[]{2}, 0));
        g.drawRect(1, 1, 16, 16);
    }

}
