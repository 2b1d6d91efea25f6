package v.ahz;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import app.icons.ShapeIcon;

/**
 * A page of a paginator: a circle, filled when the page is completed, with a short line to the
 * previous page (unless first) and to the next one (unless last).
 */
public class PageDotIcon extends ShapeIcon {

    static final Color COMPLETED = new Color(0x3A7BD5);
    static final Color OPEN = new Color(0x9A9A9A);

    private final boolean lineBefore;
    private final boolean lineAfter;
    private final boolean completed;

    protected PageDotIcon(boolean lineBefore, boolean lineAfter, boolean completed) {
        this.lineBefore = lineBefore;
        this.lineAfter = lineAfter;
        this.completed = completed;
    }

    @Override
    protected void paintShape(Graphics2D g) {
        Color color = completed ? COMPLETED : OPEN;
        g.setPaint(color);
        g.setStroke(new BasicStroke(1.5f));
        if (lineBefore) {
            g.draw(new Line2D.Double(0, 9, 3, 9));
        }
        if (lineAfter) {
            g.draw(new Line2D.Double(15, 9, 18, 9));
        }
        Ellipse2D.Double circle = new Ellipse2D.Double(3, 3, 12, 12);
        if (completed) {
            g.fill(circle);
        } else {
            g.setPaint(Color.WHITE);
            g.fill(circle);
            g.setPaint(color);
            g.draw(circle);
        }
    }
}
