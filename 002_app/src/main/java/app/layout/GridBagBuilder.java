package app.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import app.util.UiScale;

/**
 * The constraints of a row of cells in a GridBagLayout, set one call after another and handed to
 * add for each cell (the layout keeps its own copy). {@link #next()} moves to the next cell of the
 * row, keeping the weights, anchor and insets but not the fill.
 */
public class GridBagBuilder extends GridBagConstraints {

    public static GridBagBuilder create() {
        GridBagBuilder builder = new GridBagBuilder();
        builder.gridx = 0;
        builder.gridy = 0;
        return builder;
    }

    /** The next cell of the row. */
    public GridBagBuilder next() {
        gridx++;
        fill = NONE;
        return this;
    }

    public GridBagBuilder resetWeights() {
        weightx = 0;
        weighty = 0;
        return this;
    }

    public GridBagBuilder weightX(double weight) {
        weightx = weight;
        return this;
    }

    public GridBagBuilder weightY(double weight) {
        weighty = weight;
        return this;
    }

    public GridBagBuilder fillBoth() {
        fill = BOTH;
        return this;
    }

    public GridBagBuilder fillVertical() {
        fill = VERTICAL;
        return this;
    }

    public GridBagBuilder anchor(int anchor) {
        this.anchor = anchor;
        return this;
    }

    /** The cell's gaps, scaled to the screen. */
    public GridBagBuilder insets(int top, int left, int bottom, int right) {
        UiScale scale = UiScale.getInstance();
        insets = new Insets(scale.scaleSize(top), scale.scaleSize(left), scale.scaleSize(bottom), scale.scaleSize(right));
        return this;
    }

    /** The next column of the row, with the same constraints. */
    public GridBagBuilder nextColumn() {
        gridx++;
        return this;
    }

    /** The first cell of the next row. */
    public GridBagBuilder nextRow() {
        gridx = 0;
        gridy++;
        return this;
    }

    public GridBagBuilder fillHorizontal() {
        fill = HORIZONTAL;
        return this;
    }

    /** A copy to set one cell's own constraints on, leaving this builder as it is. */
    public GridBagBuilder copy() {
        return (GridBagBuilder) clone();
    }
}
