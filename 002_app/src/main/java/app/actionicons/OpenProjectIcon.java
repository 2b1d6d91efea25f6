/*
 * Paints an opened folder from two closed paths: a darker back panel with a tab step, and a
 * lighter front flap slanting out past it.
 */
package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import v.ahw.DesignBoxIcon;

/**
 * The open-project sign: an opened folder, drawn in a 16 by 16 design box scaled to the icon's
 * size.
 */
public class OpenProjectIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        Path2D back = new Path2D.Double();
        back.moveTo(1.5, 3);
        back.lineTo(6, 3);
        back.lineTo(7.5, 4.5);
        back.lineTo(13, 4.5);
        back.lineTo(13, 13);
        back.lineTo(1.5, 13);
        back.closePath();
        Path2D front = new Path2D.Double();
        front.moveTo(1.5, 13);
        front.lineTo(4, 7);
        front.lineTo(15, 7);
        front.lineTo(13, 13);
        front.closePath();
        // Both fills come before both outlines, so the front fill never hides the back panel's
        // outline; the flap reaches x 15, beyond the back's right edge at 13.
        g2.setStroke(new BasicStroke(0.7f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0xe0a100));
        g2.fill(back);
        g2.setColor(new Color(0xffd257));
        g2.fill(front);
        g2.setColor(new Color(0x9c6f00));
        g2.draw(back);
        g2.draw(front);
    }
}
