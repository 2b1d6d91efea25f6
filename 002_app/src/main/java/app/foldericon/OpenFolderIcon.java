/*
 * Paints an open folder as two closed paths: the back with its tab, ending at y 7, and a front
 * flap that leans right from its base at y 13.5 up to y 7, where it reaches 2 units past the
 * back's right edge (15.5 against 13.5).
 */
package app.foldericon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import v.ahw.DesignBoxIcon;

/**
 * An open folder: its front flap tilted forward, drawn in a 16 by 16 design box scaled to the
 * icon's size.
 */
public class OpenFolderIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        Path2D back = new Path2D.Double();
        back.moveTo(1.5, 3.5);
        back.lineTo(6, 3.5);
        back.lineTo(7.5, 5);
        back.lineTo(13.5, 5);
        back.lineTo(13.5, 7);
        back.lineTo(1.5, 7);
        back.closePath();
        Path2D front = new Path2D.Double();
        front.moveTo(1.5, 13.5);
        front.lineTo(4, 7);
        front.lineTo(15.5, 7);
        front.lineTo(13, 13.5);
        front.closePath();
        // Both fills are painted before both outlines, so the flap's fill cannot cover the edge
        // the two paths share at y 7.
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0xe0b030));
        g2.fill(back);
        g2.setColor(new Color(0xf7d774));
        g2.fill(front);
        g2.setColor(new Color(0x9a7b1c));
        g2.draw(back);
        g2.draw(front);
    }
}
