package app.icons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import v.ahw.DesignBoxIcon;

/** The mark of a highlighted legend entry: an orange dot with a white centre. */
public class HighlightMarkIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0xf5a623));
        g2.fill(new Ellipse2D.Float(3, 3, 10, 10));
        g2.setColor(Color.white);
        g2.fill(new Ellipse2D.Float(6, 6, 4, 4));
    }
}
