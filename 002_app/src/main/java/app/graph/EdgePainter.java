/*
 * Holds two optional arrows, set through the constructor or the setters, and paint draws the
 * connector in two stages. First it joins the connector's points into one polyline path and draws
 * it. Then it passes each end to paintArrow, with the colour, background and stroke width for that
 * end. paintArrow turns the end and its neighbouring point into a direction, lets the arrow lay
 * itself out, and then has it paint.
 */
package app.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;

/**
 * Draws a connector: the line through its points in the graphics' current paint and stroke, then
 * the arrows at its two ends.
 */
public class EdgePainter {
    private Arrow sourceArrow;
    private Arrow targetArrow;

    public EdgePainter() {
    }

    public EdgePainter(Arrow sourceArrow, Arrow targetArrow) {
        this.sourceArrow = sourceArrow;
        this.targetArrow = targetArrow;
    }

    public void setSourceArrow(Arrow sourceArrow) {
        this.sourceArrow = sourceArrow;
    }

    public void setTargetArrow(Arrow targetArrow) {
        this.targetArrow = targetArrow;
    }

    public void paint(Graphics2D g, EdgeFigure line) {
        PointList points = line.getPoints();
        // With fewer than two points there is no segment, so neither the line nor the arrows are
        // drawn.
        if (points.size() < 2) {
            return;
        }
        GeneralPath path = new GeneralPath();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        g.draw(path);
        // The arrows take the width of the stroke the line was just drawn with; any stroke that is
        // not a BasicStroke counts as width 1.
        float stroke = g.getStroke() instanceof java.awt.BasicStroke ? ((java.awt.BasicStroke) g.getStroke()).getLineWidth() : 1f;
        Color lineColor = g.getColor();
        // A figure with no background of its own gives its arrows white as the background colour.
        Color bg = line.getBackground() != null ? line.getBackground() : Color.WHITE;
        paintArrow(g, sourceArrow, line.getSourcePoint(), line.getSourceAdjacentPoint(), lineColor, bg, stroke, line);
        paintArrow(g, targetArrow, line.getTargetPoint(), line.getTargetAdjacentPoint(), lineColor, bg, stroke, line);
    }

    private static void paintArrow(Graphics2D g, Arrow arrow, Point end, Point next, Color lineColor, Color bg,
            float stroke, EdgeFigure line) {
        // A missing arrow or a missing end point skips only that end; the other end is still
        // painted.
        if (arrow == null || end == null || next == null) {
            return;
        }
        // The angle points from the end toward its neighbour: with end (0,0), next (10,0) gives 0
        // and next (0,10) gives pi/2, since AWT's y axis grows downward.
        double angle = Math.atan2(next.y - end.y, next.x - end.x);
        // Layout runs before paint, so the arrow has its geometry for this end before it draws.
        arrow.layout(end, next, angle, end.distance(next), stroke, line);
        arrow.paint(g, end, next, lineColor, bg, line.getZoom(), stroke, line);
    }
}
