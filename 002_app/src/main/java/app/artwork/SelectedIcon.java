package app.artwork;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import v.ahw.DesignBoxIcon;

/** The mark of a selected entry: a white check on a blue disc. */
public class SelectedIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x2f7bd6));
        g2.fill(new Ellipse2D.Float(1, 1, 14, 14));
        g2.setColor(Color.white);
        g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.drawLine(4, 8, 7, 11);
        g2.drawLine(7, 11, 12, 5);
    }
}
