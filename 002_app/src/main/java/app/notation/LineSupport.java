package app.notation;

import java.awt.Color;

import app.graph.EdgeFigure;

/**
 * The line of a connector figure: drawn in the colour given (a hovered line brighter), kept
 * through the figure's refreshes until detached, which gives the figure its own colour back.
 */
public class LineSupport {
    private final EdgeFigure figure;
    private final Color original;
    private Color color;

    public LineSupport(EdgeFigure figure) {
        this.figure = figure;
        this.original = figure.getLineColor();
    }

    public void apply(boolean create, LineMetric metric, boolean hover) {
        color = metric != null ? metric.getColor() : null;
        if (color != null && hover) {
            color = color.brighter();
        }
        update();
    }

    public void update() {
        if (color != null) {
            figure.setLineColor(color);
        }
        figure.repaint();
    }

    public void detach() {
        color = null;
        figure.setLineColor(original);
    }
}
