package app.icons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/** A section's expanded marker: a dark triangle pointing down. */
public class ExpandedArrowIcon extends ShapeIcon {
    @Override
    protected void paintShape(Graphics2D g) {
        Path2D.Double p = new Path2D.Double();
        p.moveTo(3, 6);
        p.lineTo(15, 6);
        p.lineTo(9, 13);
        p.closePath();
        g.setPaint(new Color(0x505050));
        g.fill(p);
    }
}
