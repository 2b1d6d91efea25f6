package app.tree;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * The line of a cell that an undoable stroke change swaps: its width, colour, stroke, join style
 * and miter limit, set back together through apply (app.undo.StrokeStyleAction).
 */
public interface StrokeStyle {

    int getWidth();

    Color getLineColor();

    BasicStroke getStroke();

    int getJoinStyle();

    float getMiterLimit();

    /** Sets all five at once; save asks the cell to record the change in its model. */
    void apply(BasicStroke stroke, float miterLimit, Color lineColor, int width, int joinStyle, boolean save);
}
