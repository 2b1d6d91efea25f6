package app.form;

import java.awt.Color;

import app.style.BorderLine;
import app.style.TableStyle;

/**
 * A table style of a form resolved once for its cells (TableStyleApplier, kept in StyleCache):
 * the style, its text and fill colours, the cell padding in pixels and the borders of the table's
 * outer edges and between its cells. A colour or border the style does not set is null.
 */
public class CellStyle {

    public final TableStyle tableStyle;
    public final Color foreground;
    public final Color background;
    public final int paddingTop;
    public final int paddingLeft;
    public final int paddingBottom;
    public final int paddingRight;
    public final BorderLine topBorder;
    public final BorderLine leftBorder;
    public final BorderLine bottomBorder;
    public final BorderLine rightBorder;
    public final BorderLine innerHorizontalBorder;
    public final BorderLine innerVerticalBorder;

    public CellStyle(TableStyle tableStyle, Color foreground, Color background,
                     int paddingTop, int paddingLeft, int paddingBottom, int paddingRight,
                     BorderLine topBorder, BorderLine leftBorder, BorderLine bottomBorder, BorderLine rightBorder,
                     BorderLine innerHorizontalBorder, BorderLine innerVerticalBorder) {
        this.tableStyle = tableStyle;
        this.foreground = foreground;
        this.background = background;
        this.paddingTop = paddingTop;
        this.paddingLeft = paddingLeft;
        this.paddingBottom = paddingBottom;
        this.paddingRight = paddingRight;
        this.topBorder = topBorder;
        this.leftBorder = leftBorder;
        this.bottomBorder = bottomBorder;
        this.rightBorder = rightBorder;
        this.innerHorizontalBorder = innerHorizontalBorder;
        this.innerVerticalBorder = innerVerticalBorder;
    }
}
