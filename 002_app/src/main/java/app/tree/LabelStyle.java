package app.tree;

import java.awt.Color;

/**
 * The label of a cell that an undoable label change swaps: its fill colour, text, size and offset,
 * set back together through apply (app.undo.LabelStyleAction; its import of app.tree.FillStyle, a
 * caption font, is pointed here).
 */
public interface LabelStyle {

    Color getFillColor();

    String getText();

    int getSize();

    int getOffset();

    void apply(String text, int offset, int size, Color fillColor);
}
