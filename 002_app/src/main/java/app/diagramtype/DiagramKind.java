package app.diagramtype;

import java.awt.Color;
import java.awt.Graphics2D;

import app.iconset.ScaledIcon;

/** The icon of a diagram artifact: two boxes joined by a line. */
public class DiagramKind extends ScaledIcon {

    @Override
    protected void paintDesign(Graphics2D g2d) {
        g2d.setColor(new Color(0xFFFFF0));
        g2d.fillRect(1, 1, 6, 5);
        g2d.fillRect(9, 10, 6, 5);
        g2d.setColor(Color.gray);
        g2d.drawRect(1, 1, 6, 5);
        g2d.drawRect(9, 10, 6, 5);
        g2d.drawLine(4, 6, 4, 12);
        g2d.drawLine(4, 12, 9, 12);
    }
}
