package app.diagram.actions;

import java.awt.BasicStroke;
import java.awt.Color;

import app.diagram.LineFormat;
import app.priromex.Port;
import app.tree.StrokeStyle;

/**
 * The line of a connector on a diagram's window, as an undoable stroke change sees it
 * (app.undo.StrokeStyleAction): the line its diagram connector keeps (saved with it), drawn again
 * on each change.
 */
final class ConnectorLine implements StrokeStyle {

    private final Port connector;

    ConnectorLine(Port connector) {
        this.connector = connector;
    }

    private LineFormat line() {
        return connector.getLink().getLine();
    }

    public int getWidth() {
        return line().getWidth();
    }

    public Color getLineColor() {
        return line().getColor();
    }

    public BasicStroke getStroke() {
        return line().getStroke();
    }

    public int getJoinStyle() {
        return line().getStroke().getLineJoin();
    }

    public float getMiterLimit() {
        return line().getStroke().getMiterLimit();
    }

    /** Gives the connector's line the stroke at the width, join and miter limit, in the colour; marks the connector changed. */
    public void apply(BasicStroke stroke, float miterLimit, Color lineColor, int width, int joinStyle, boolean save) {
        LineFormat line = line();
        line.setColor(lineColor);
        line.setStroke(new BasicStroke(width, stroke.getEndCap(), joinStyle, Math.max(1f, miterLimit),
                stroke.getDashArray(), stroke.getDashPhase()));
        if (save) {
            connector.getLink().setModified(true);
        }
        connector.repaint();
    }
}
