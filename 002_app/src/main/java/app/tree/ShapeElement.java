package app.tree;

import java.awt.BasicStroke;
import java.awt.Color;

/** The line format of a shape or connector: its line colour, weight and style, and its stroke. */
public class ShapeElement {

    private final Color lineColor;
    private final float lineWeight;
    private final int lineStyle;
    private final BasicStroke stroke;

    public ShapeElement(Color lineColor, float lineWeight, int lineStyle, BasicStroke stroke) {
        this.lineColor = lineColor;
        this.lineWeight = lineWeight;
        this.lineStyle = lineStyle;
        this.stroke = stroke;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public float getLineWeight() {
        return lineWeight;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    /** The stroke the line is drawn with; null draws it solid at its weight. */
    public BasicStroke getStroke() {
        return stroke;
    }
}
