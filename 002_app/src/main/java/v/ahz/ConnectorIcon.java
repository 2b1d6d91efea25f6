/*
 * Draws a paginator link as a horizontal shaft and a triangular head, in the color and fill given
 * by color() and filled(), which subclasses override.
 */
package v.ahz;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import app.icons.ShapeIcon;

/** The link between two paginator pages: a line ending in an arrow head, outlined. */
public class ConnectorIcon extends ShapeIcon {

    protected Color color() {
        return PageDotIcon.OPEN;
    }

    protected boolean filled() {
        return false;
    }

    @Override
    protected void paintShape(Graphics2D g) {
        g.setPaint(color());
        g.setStroke(new BasicStroke(1.5f));
        g.draw(new java.awt.geom.Line2D.Double(0, 9, 12, 9));
        Path2D.Double head = new Path2D.Double();
        // The head's base at x 11 overlaps the shaft's end at 12, so the two join without a gap.
        head.moveTo(11, 5);
        head.lineTo(17, 9);
        head.lineTo(11, 13);
        head.closePath();
        if (filled()) {
            g.fill(head);
        } else {
            g.draw(head);
        }
    }
}
