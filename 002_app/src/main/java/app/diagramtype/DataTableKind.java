package app.diagramtype;

import java.awt.Color;
import java.awt.Graphics2D;

import app.iconset.ScaledIcon;

/** The icon of a data table artifact: a table with a header row. */
public class DataTableKind extends ScaledIcon {

    @Override
    protected void paintDesign(Graphics2D g2d) {
        g2d.setColor(new Color(0xFFFFF0));
        g2d.fillRect(1, 2, 14, 12);
        g2d.setColor(new Color(0xC8D7EB));
        g2d.fillRect(1, 2, 14, 3);
        g2d.setColor(Color.gray);
        g2d.drawRect(1, 2, 14, 12);
        g2d.drawLine(1, 5, 15, 5);
        g2d.drawLine(1, 9, 15, 9);
        g2d.drawLine(6, 2, 6, 14);
        g2d.drawLine(11, 2, 11, 14);
    }
}
