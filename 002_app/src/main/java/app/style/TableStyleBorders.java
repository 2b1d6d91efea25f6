/*
 * Holds a Word table style's six border lines and four cell margins, as the style catalog reads
 * them from w:tblBorders and w:tblCellMar, and lets the owning table style compare and duplicate
 * them. isEquivalent checks every line and margin pairwise, and copy rebuilds the borders through
 * each line's own copy.
 */
package app.style;

/**
 * The borders of a Word table style (w:tblBorders): the four outer lines and the inner horizontal
 * and vertical lines, with the cell margins (w:tblCellMar) in twips.
 */
public class TableStyleBorders {
    /**
     * Each line is null for a side the style does not set.
     */
    private final BorderLine top;
    private final BorderLine left;
    private final BorderLine bottom;
    private final BorderLine right;
    private final BorderLine innerHorizontal;
    private final BorderLine innerVertical;
    /**
     * Cell margins are in twips; the catalog passes 0 for a side without one.
     */
    private final int paddingTop;
    private final int paddingLeft;
    private final int paddingBottom;
    private final int paddingRight;

    public TableStyleBorders(BorderLine top, BorderLine left, BorderLine bottom, BorderLine right,
            BorderLine innerHorizontal, BorderLine innerVertical,
            int paddingTop, int paddingLeft, int paddingBottom, int paddingRight) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.innerHorizontal = innerHorizontal;
        this.innerVertical = innerVertical;
        this.paddingTop = paddingTop;
        this.paddingLeft = paddingLeft;
        this.paddingBottom = paddingBottom;
        this.paddingRight = paddingRight;
    }

    public BorderLine top() {
        return top;
    }

    public BorderLine left() {
        return left;
    }

    public BorderLine bottom() {
        return bottom;
    }

    public BorderLine right() {
        return right;
    }

    public BorderLine innerHorizontal() {
        return innerHorizontal;
    }

    public BorderLine innerVertical() {
        return innerVertical;
    }

    public int paddingTop() {
        return paddingTop;
    }

    public int paddingLeft() {
        return paddingLeft;
    }

    public int paddingBottom() {
        return paddingBottom;
    }

    public int paddingRight() {
        return paddingRight;
    }

    /**
     * Two null borders are equivalent, while a null and a non-null are not. Lines are compared
     * through BorderLine.isEquivalent and margins by value, so a paddingLeft of 108 against 115
     * gives false.
     */
    static boolean isEquivalent(TableStyleBorders a, TableStyleBorders b) {
        if (a == null || b == null) {
            return a == b;
        }
        return BorderLine.isEquivalent(a.top, b.top) && BorderLine.isEquivalent(a.left, b.left)
                && BorderLine.isEquivalent(a.bottom, b.bottom) && BorderLine.isEquivalent(a.right, b.right)
                && BorderLine.isEquivalent(a.innerHorizontal, b.innerHorizontal)
                && BorderLine.isEquivalent(a.innerVertical, b.innerVertical)
                && a.paddingTop == b.paddingTop && a.paddingLeft == b.paddingLeft
                && a.paddingBottom == b.paddingBottom && a.paddingRight == b.paddingRight;
    }

    /**
     * Margins are ints and are passed on unchanged; each line goes through copyOf, so a side that
     * is null stays null.
     */
    TableStyleBorders copy() {
        return new TableStyleBorders(copyOf(top), copyOf(left), copyOf(bottom), copyOf(right),
                copyOf(innerHorizontal), copyOf(innerVertical), paddingTop, paddingLeft, paddingBottom, paddingRight);
    }

    /**
     * Null-tolerant copy of one line, used for each of the six sides.
     */
    static BorderLine copyOf(BorderLine line) {
        return line == null ? null : line.copy();
    }
}
