/*
 * Paints a straight line with an arrow head onto the caller's graphics, using a stroke and an
 * arrow-head style whose widths come from the UI scale. paint saves the graphics stroke, draws the
 * line and then the head through the same two points, and restores the stroke even if drawing
 * throws. Before each head is drawn, its line and fill colour are set from the current graphics
 * colour.
 */
package app.arrow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import app.style.LineStyleable;
import app.util.UiScale;

public class ArrowPainter {
    /**
     * Reused for every paint instead of allocating a new line per call.
     */
    private final Line2D line = new Line2D.Float();

    private BasicStroke stroke = createStroke(scaleValue(1.5f));

    private static BasicStroke createStroke(float width) {
        return new BasicStroke(width);
    }

    private static float scaleValue(float value) {
        return UiScale.getInstance().scaleFloat(value);
    }
    private LineStyleable arrowHead = createArrowHead();

    private LineStyleable createArrowHead() {
        LineStyleable style =
                ArrowStyles.getInstance()
                        .get("SolidArrowArc1");
        // Head outline width is 1.1 scaled by the UI scale, thinner than the 1.5 line stroke.
        style.setLineWidth(scaleValue(1.1f));
        return style;
    }

    public void paint(Graphics2D g, double fromX, double fromY,
                      double toX, double toY) {
        // A null graphics draws nothing.
        if (g != null) {
            Stroke savedStroke = g.getStroke();
            try {
                drawLine(g, fromX, fromY, toX, toY);
            } finally {
                g.setStroke(savedStroke);
            }
        }

    }

    private void drawLine(Graphics2D g, double fromX,
                          double fromY, double toX, double toY) {
        g.setStroke(stroke);
        line.setLine(fromX, fromY, toX, toY);
        g.draw(line);

        // the arrow head follows the current graphics colour
        setArrowColor(g.getColor());
        arrowHead.drawArrow(g, line.getP1(), line.getP2());
    }

    private void setArrowColor(Color color) {
        arrowHead.setLineColor(color);
        arrowHead.setFillColor(color);
    }


}
