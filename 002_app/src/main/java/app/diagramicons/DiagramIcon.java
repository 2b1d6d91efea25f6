package app.diagramicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import app.icons.ShapeIcon;

/**
 * The icon of a diagram of no known type: two boxes joined by a line on a sheet, drawn in an
 * 18x18 design box and scaled to the size set by setDimension.
 */
public class DiagramIcon extends ShapeIcon {

    @Override
    protected void paintShape(Graphics2D g2d) {
        g2d.setColor(Color.WHITE);
        g2d.fillRect(1, 2, 16, 14);
        g2d.setStroke(new BasicStroke(1f));
        g2d.setColor(new Color(0x5a6470));
        g2d.drawRect(1, 2, 16, 14);
        g2d.setColor(new Color(0x3c78c8));
        g2d.fillRect(3, 5, 5, 4);
        g2d.fillRect(10, 10, 5, 4);
        g2d.setColor(new Color(0x5a6470));
        g2d.drawLine(8, 7, 12, 7);
        g2d.drawLine(12, 7, 12, 10);
    }
}
