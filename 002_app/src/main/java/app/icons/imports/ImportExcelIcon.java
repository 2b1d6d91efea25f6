package app.icons.imports;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The import-from-spreadsheet sign: a grid with an arrow entering it, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class ImportExcelIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Rectangle2D grid = new Rectangle2D.Double(5.5, 3.5, 9, 10);
        g2.setColor(Color.white);
        g2.fill(grid);
        g2.setColor(new Color(0x217346));
        g2.draw(grid);
        g2.draw(new Line2D.Double(5.5, 7, 14.5, 7));
        g2.draw(new Line2D.Double(5.5, 10.5, 14.5, 10.5));
        g2.draw(new Line2D.Double(10, 3.5, 10, 13.5));
        g2.setColor(new Color(0x2f7bd0));
        g2.draw(new Line2D.Double(1, 8.5, 8, 8.5));
        g2.draw(new Line2D.Double(5.5, 6, 8, 8.5));
        g2.draw(new Line2D.Double(5.5, 11, 8, 8.5));
    }
}
