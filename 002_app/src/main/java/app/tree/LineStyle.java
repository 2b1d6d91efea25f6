package app.tree;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * The line and fill of a cell that an undoable border change swaps: its fill and line colours,
 * line width, dash offset and line style, set back together through apply, and the stroke set
 * outright, set back after them.
 */
public interface LineStyle {

    Color getFillColor();

    Color getLineColor();

    int getLineWidth();

    int getDashOffset();

    int getLineStyle();

    /** Sets all five at once; save asks the cell to record the change in its model. */
    void apply(int lineStyle, Color fillColor, Color lineColor, int dashOffset, int lineWidth, boolean save);

    /** The stroke set outright (a legend's), standing in for width and style; null for none. */
    BasicStroke getStroke();

    /** Sets the stroke outright (null: the width and style stand). */
    void setStroke(BasicStroke stroke);
}
