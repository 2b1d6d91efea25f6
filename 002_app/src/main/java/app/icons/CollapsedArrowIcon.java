package app.icons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/** A section's collapsed marker: a dark triangle pointing right. */
public class CollapsedArrowIcon extends ShapeIcon {
    @Override
    protected void paintShape(Graphics2D g) {
        Path2D.Double p = new Path2D.Double();
        p.moveTo(6, 3);
        p.lineTo(13, 9);
        p.lineTo(6, 15);
        p.closePath();
        g.setPaint(new Color(0x505050));
        g.fill(p);
    }
}
