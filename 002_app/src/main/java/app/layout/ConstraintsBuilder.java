package app.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import app.util.UiScale;

/**
 * GridBag constraints set up step by step. The builder is itself the constraints handed to
 * GridBagLayout (which copies them when a component is added), so the same builder places one
 * component after another: cells go left to right (gridx RELATIVE) until one ends its row
 * (endRow: gridwidth REMAINDER); build gives a copy. Margins and gaps are given in base pixels and
 * scaled to the screen. The fluent methods answer the builder.
 */
public class ConstraintsBuilder extends GridBagConstraints {

    private static final long serialVersionUID = 1L;

    /** One side setting of the margins around a cell, written through to the constraints' insets. */
    public final class Spacing {
        public Spacing top(int v) { base().top = s(v); return this; }
        public Spacing left(int v) { base().left = s(v); return this; }
        public Spacing bottom(int v) { base().bottom = s(v); return this; }
        public Spacing right(int v) { base().right = s(v); return this; }
        public void setTop(int v) { top(v); }
        public void setLeft(int v) { left(v); }
        public void setBottom(int v) { bottom(v); }
        public void setRight(int v) { right(v); }
        /** The same margin on every side. */
        public void setGap(int v) { top(v).left(v).bottom(v).right(v); }
        public void setSpacing(int v) { setGap(v); }
        /** The margin to the next cell on the right. */
        public void setHorizontal(int v) { right(v); }
        /** The margin to the next row below. */
        public void setVertical(int v) { bottom(v); }
        public Spacing horizontal(int v) { return left(v).right(v); }
        public Spacing vertical(int v) { return top(v).bottom(v); }
        public void setPaddingX(int v) { ipadx = s(v); }
        public void setPaddingY(int v) { ipady = s(v); }
    }

    /** The margins around the cell (GridBagConstraints.insets, in scaled pixels, stays what the layout reads). */
    public final Spacing insets = new Spacing();
    public final Spacing padding = insets;
    public final Spacing spacing = insets;
    /** The builder itself, for callers that reach its settings through this name. */
    public final ConstraintsBuilder constraints = this;
    public final ConstraintsBuilder template = this;

    public ConstraintsBuilder() {
        initDefaults();
    }

    private static int s(int v) {
        return UiScale.getInstance().scale(v);
    }

    private Insets base() {
        return ((GridBagConstraints) this).insets;
    }

    /** Back to the start: first cell, weight 0, no fill, centred, no margins. */
    public ConstraintsBuilder initDefaults() {
        gridx = RELATIVE;
        gridy = RELATIVE;
        gridwidth = 1;
        gridheight = 1;
        weightx = 0;
        weighty = 0;
        anchor = CENTER;
        fill = NONE;
        ((GridBagConstraints) this).insets = new Insets(0, 0, 0, 0);
        ipadx = 0;
        ipady = 0;
        return this;
    }

    public ConstraintsBuilder reset() { return initDefaults(); }
    public ConstraintsBuilder setDefaults() { return initDefaults(); }

    /** A copy of the constraints as they stand. */
    public GridBagConstraints build() {
        GridBagConstraints c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
                fill, (Insets) base().clone(), ipadx, ipady);
        return c;
    }

    public GridBagConstraints finish() { return build(); }

    /** The constraints for the next component placed. */
    public ConstraintsBuilder next() { return this; }

    // cells and rows
    public ConstraintsBuilder setGridX(int x) { gridx = x; return this; }
    public ConstraintsBuilder setGridY(int y) { gridy = y; return this; }
    public ConstraintsBuilder useRelativeX() { gridx = RELATIVE; return this; }
    public ConstraintsBuilder setGridWidth(int w) { gridwidth = w; return this; }
    public ConstraintsBuilder gridWidth(int w) { gridwidth = w; return this; }
    /** Columns the cell spans. */
    public ConstraintsBuilder setColumns(int n) { gridwidth = n; return this; }

    /** The next cell placed ends its row. */
    public ConstraintsBuilder endRow() { gridwidth = REMAINDER; return this; }
    public ConstraintsBuilder setEndOfRow() { return endRow(); }
    public ConstraintsBuilder lastInRow() { return endRow(); }
    public ConstraintsBuilder lastInLine() { return endRow(); }
    public ConstraintsBuilder remainder() { return endRow(); }
    public ConstraintsBuilder spanAll() { return endRow(); }

    /** The next cell placed starts a row: one column wide, in the first column or after the last row. */
    public ConstraintsBuilder startRow() {
        gridwidth = 1;
        if (gridx != RELATIVE) {
            gridx = 0;
        }
        if (gridy != RELATIVE) {
            gridy++;
        }
        return this;
    }

    public ConstraintsBuilder newRow() { return startRow(); }
    public ConstraintsBuilder nextRow() { return startRow(); }
    public ConstraintsBuilder nextLine() { return startRow(); }
    public ConstraintsBuilder begin() { return initDefaults(); }

    public ConstraintsBuilder firstColumn() {
        gridwidth = 1;
        if (gridx != RELATIVE) {
            gridx = 0;
        }
        return this;
    }

    public ConstraintsBuilder startColumn() { return firstColumn(); }

    public ConstraintsBuilder nextColumn() {
        if (gridx != RELATIVE) {
            gridx += Math.max(1, gridwidth);
        }
        return this;
    }

    // weights
    public ConstraintsBuilder setWeightX(double w) { weightx = w; return this; }
    public ConstraintsBuilder setWeightY(double w) { weighty = w; return this; }
    public ConstraintsBuilder weightX(double w) { weightx = w; return this; }
    public ConstraintsBuilder weightx(double w) { weightx = w; return this; }
    public ConstraintsBuilder weightY(double w) { weighty = w; return this; }
    public ConstraintsBuilder setWeight(double w) { weightx = w; weighty = w; return this; }
    public ConstraintsBuilder resetWeights() { weightx = 0; weighty = 0; return this; }

    // anchor and fill
    public ConstraintsBuilder setAnchor(int a) { anchor = a; return this; }
    public ConstraintsBuilder anchor(int a) { anchor = a; return this; }
    /**
     * The cell's alignment, given as a SwingConstants side (LEFT, RIGHT, TOP, BOTTOM, CENTER) or as
     * a GridBagConstraints anchor.
     */
    public ConstraintsBuilder setAlignment(int a) {
        switch (a) {
        case javax.swing.SwingConstants.CENTER: anchor = CENTER; break;
        case javax.swing.SwingConstants.TOP: anchor = NORTH; break;
        case javax.swing.SwingConstants.LEFT: anchor = WEST; break;
        case javax.swing.SwingConstants.BOTTOM: anchor = SOUTH; break;
        case javax.swing.SwingConstants.RIGHT: anchor = EAST; break;
        default: anchor = a;
        }
        return this;
    }
    public ConstraintsBuilder anchorWest() { anchor = WEST; return this; }
    public ConstraintsBuilder anchorEast() { anchor = EAST; return this; }
    public ConstraintsBuilder alignTop() { anchor = NORTH; return this; }
    public ConstraintsBuilder center() { anchor = CENTER; return this; }
    public ConstraintsBuilder resetAnchor() { anchor = CENTER; return this; }
    public ConstraintsBuilder setFill(int f) { fill = f; return this; }
    public ConstraintsBuilder fill(int f) { fill = f; return this; }
    /** Fills the cell both ways. */
    public ConstraintsBuilder fill() { fill = BOTH; return this; }
    public ConstraintsBuilder fillHorizontal() { fill = HORIZONTAL; return this; }
    public ConstraintsBuilder setFillHorizontal() { return fillHorizontal(); }
    public ConstraintsBuilder vertical() { fill = VERTICAL; return this; }
    public ConstraintsBuilder fillBoth() { fill = BOTH; return this; }
    public ConstraintsBuilder setFillBoth() { return fillBoth(); }
    public ConstraintsBuilder fillNone() { fill = NONE; return this; }

    // margins
    public ConstraintsBuilder insets(int top, int left, int bottom, int right) {
        ((GridBagConstraints) this).insets = new Insets(s(top), s(left), s(bottom), s(right));
        return this;
    }
    public ConstraintsBuilder setInsets(int top, int left, int bottom, int right) { return insets(top, left, bottom, right); }
    public ConstraintsBuilder setInsets(int all) { return insets(all, all, all, all); }
    public ConstraintsBuilder setPadding(int all) { return insets(all, all, all, all); }
    public ConstraintsBuilder setGap(int all) { return insets(all, all, all, all); }
    public ConstraintsBuilder setInsetX(int v) { insets.horizontal(v); return this; }
    public ConstraintsBuilder setInsetY(int v) { insets.vertical(v); return this; }
    public ConstraintsBuilder setPadX(int v) { ipadx = s(v); return this; }
}
