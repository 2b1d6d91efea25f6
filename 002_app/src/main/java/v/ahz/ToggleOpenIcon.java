package v.ahz;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import app.icons.ShapeIcon;

/** The button that opens a panel in a popup: a chevron pointing up. */
public class ToggleOpenIcon extends ShapeIcon {

    /** True for a chevron pointing up, false for one pointing down. */
    protected boolean up() {
        return true;
    }

    @Override
    protected void paintShape(Graphics2D g) {
        g.setPaint(new Color(0x505050));
        g.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Path2D.Double p = new Path2D.Double();
        double tip = up() ? 6 : 12, ends = up() ? 12 : 6;
        p.moveTo(4, ends);
        p.lineTo(9, tip);
        p.lineTo(14, ends);
        g.draw(p);
    }
}
