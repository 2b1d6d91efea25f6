/*
 * Draws the course-of-action icon near the top-right corner of the rounded rectangle that
 * StrategyFigure's renderer paints. paintShapes draws three concentric circles, switches to a
 * 2.5-wide stroke, draws a quadratic curve and then fills an arrowhead. The curve and arrowhead
 * share the penX and penY fields: paintCurve leaves the pen at the curve's end and paintArrowHead
 * starts from there, so the two must run in that order. The circle and path objects are reused on
 * every paint.
 */
package alvotor.strategy;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

// Figure representing the AlvoTorCourseOfAction type.
// The figure is a rectangle with rounded corners and contains an icon of concentric circles with a curved arrow.
public class CourseOfActionFigure extends StrategyFigure {

    public CourseOfActionFigure() {
        super("AlvoTorCourseOfAction");
    }

    private final Ellipse2D circle = new Ellipse2D.Float();
    private final GeneralPath arcPath = new GeneralPath();
    private float penX, penY;
    private static final int ARROW_WIDTH = 2;
    private static final int ARROW_HEIGHT = 2;
    private static final Stroke lineStroke = new BasicStroke(2.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
    private static final int CURVE_INSET = 18;
    private static final int CIRCLE_INSET = 17;

    @Override
    protected void paintIcon(Graphics2D g2d, Bounds b) {
        Stroke old = g2d.getStroke();
        // The finally block restores the caller's stroke even if painting throws, so the thick
        // line stroke never carries over into later drawing.
        try {
            paintShapes(g2d, b);
        } finally {
            g2d.setStroke(old);
        }
    }

    private void paintShapes(Graphics2D g2d, Bounds b) {
        paintCircles(g2d, b);
        g2d.setStroke(lineStroke);
        paintCurve(g2d, b);
        paintArrowHead(g2d);
    }

    private void paintArrowHead(Graphics2D g2d) {
        // From the curve end at (w - 19, 14), this makes the triangle (w - 24, 13), (w - 16, 13),
        // (w - 20, 19), which points downward.
        penX -= 5;
        penY -= 1;
        arcPath.reset();
        arcPath.moveTo(penX, penY);
        penX += 8;
        arcPath.lineTo(penX, penY);
        penX -= 4;
        penY += 6;
        arcPath.lineTo(penX, penY);
        arcPath.closePath();
        g2d.fill(arcPath);
    }

    private void paintCurve(Graphics2D g2d, Bounds b) {
        arcPath.reset();
        // With width 80, the curve runs from (55, 20) through the control point (57, 16) to (61,
        // 14), and the pen stays there for the arrowhead.
        penX = b.getWidth() - 2 - CURVE_INSET - 5;
        penY = 2 + 18;
        arcPath.moveTo(penX, penY);
        penX += 6;
        penY -= 6;
        arcPath.quadTo(penX - 4, penY + 2, penX, penY);
        g2d.draw(arcPath);
    }

    private void paintCircles(Graphics2D g2d, Bounds b) {
        float right = b.getWidth() - 2;
        float left = right - CIRCLE_INSET;
        float top = 2;
        float bottom = top + 18;
        // The centre is the middle of a 17 by 18 box: with width 80 it is (69.5, 11); the 4.5
        // circle is filled and the 8.3 and 13 circles are outlined.
        float x = left + (right - left) / 2;
        float y = top + (bottom - top) / 2;
        float diameter = 4.5F;

        circle.setFrame(x - diameter / 2, y - diameter / 2, diameter, diameter);
        g2d.fill(circle);

        diameter = 8.3F;
        circle.setFrame(x - diameter / 2, y - diameter / 2, diameter, diameter);
        g2d.draw(circle);

        diameter = 13;
        circle.setFrame(x - diameter / 2, y - diameter / 2, diameter, diameter);
        g2d.draw(circle);
    }

    @Override
    public Bounds createEditPart(Owner o) {
        return new CourseOfActionEditPart((DiagramEditor)o, this);
    }

}
