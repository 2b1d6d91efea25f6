/*
 * Paints a closed folder as a single closed path, with its tab rising at the top left, filled
 * yellow and outlined in a darker tone with a rounded 1-unit stroke.
 */
package app.foldericon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import v.ahw.DesignBoxIcon;

/**
 * A closed folder, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class ClosedFolderIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        Path2D folder = new Path2D.Double();
        // The half-unit coordinates centre the 1-unit outline on whole pixels of the design box.
        folder.moveTo(1.5, 3.5);
        folder.lineTo(6, 3.5);
        folder.lineTo(7.5, 5);
        folder.lineTo(14.5, 5);
        folder.lineTo(14.5, 13.5);
        folder.lineTo(1.5, 13.5);
        folder.closePath();
        g2.setColor(new Color(0xf2c94c));
        g2.fill(folder);
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0x9a7b1c));
        g2.draw(folder);
    }
}
