/*
 * Adapts a child element to the line style interface so its fill and outline are read and set
 * together; reads of width, style and stroke come from the element's shape element, while writes
 * go to its line style and fill colour.
 */
package app.paint;

import java.awt.BasicStroke;
import java.awt.Color;

import app.diagram.ChildElement;
import app.tree.LineStyle;

/**
 * The fill of a shape, with its outline, as an undoable border change (app.undo.BorderStyleAction)
 * swaps them.
 */
public class FillStyle implements LineStyle {

    private final ChildElement element;

    public FillStyle(ChildElement element) {
        this.element = element;
    }

    public void setColor(Color color) {
        // This sets the fill, not the outline colour.
        element.setFillColor(color);
    }

    public Color getFillColor() {
        return element.getFillColor();
    }

    public Color getLineColor() {
        return element.getLineStyle().getColor();
    }

    public int getLineWidth() {
        // The line weight is a float, rounded to the nearest whole width, so 1.5 gives 2.
        return Math.round(element.getShapeElement().getLineWeight());
    }

    /** A shape's outline has no dash offset. */
    public int getDashOffset() {
        return 0;
    }

    public int getLineStyle() {
        return element.getShapeElement().getLineStyle();
    }

    public void apply(int lineStyle, Color fillColor, Color lineColor, int dashOffset, int lineWidth, boolean save) {
        element.getLineStyle().setStyle(lineStyle);
        element.getLineStyle().setColor(lineColor);
        element.getLineStyle().setWidth(lineWidth);
        element.setFillColor(fillColor);
    }

    public BasicStroke getStroke() {
        return element.getShapeElement().getStroke();
    }

    public void setStroke(BasicStroke stroke) {
        element.getLineStyle().setStroke(stroke);
    }
}
