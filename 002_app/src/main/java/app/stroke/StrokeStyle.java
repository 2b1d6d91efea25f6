package app.stroke;

import java.awt.BasicStroke;
import java.awt.Color;

/** The style a shape of a type is drawn in: its fill, line and text colours and its line. */
public class StrokeStyle {
    private final Color fillColor;
    private final Color lineColor;
    private final Color textColor;
    private final BasicStroke stroke;

    public StrokeStyle(Color fillColor, Color lineColor, Color textColor, BasicStroke stroke) {
        this.fillColor = fillColor;
        this.lineColor = lineColor;
        this.textColor = textColor;
        this.stroke = stroke;
    }

    public Color color() {
        return fillColor;
    }

    public Color lineColor() {
        return lineColor;
    }

    public Color textColor() {
        return textColor;
    }

    /** Whether the shape is drawn with no line. */
    public boolean isHidden() {
        return stroke == null;
    }

    public float[] getDashes() {
        return stroke == null ? null : stroke.getDashArray();
    }

    public float getWidth() {
        return stroke == null ? 0f : stroke.getLineWidth();
    }
}
