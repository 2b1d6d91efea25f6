package app.tree;

import java.awt.Color;

/**
 * The line and fill of a cell that an undoable border change swaps: its fill and line colours,
 * line width, dash offset and line style, set back together through apply.
 */
public interface LineStyle {

    Color getFillColor();

    Color getLineColor();

    int getLineWidth();

    int getDashOffset();

    int getLineStyle();

    /** Sets all five at once; save asks the cell to record the change in its model. */
    void apply(int lineStyle, Color fillColor, Color lineColor, int dashOffset, int lineWidth, boolean save);
}
