package app.style;

import java.util.Objects;

/**
 * The formatting a Word table style gives one region of a table (w:tblStylePr): the heading row,
 * the first column, the odd and even bands and so on. Unset values are null.
 */
public class TableStyleProperty {

    /** The regions of w:tblStylePr's w:type. */
    public enum Region {
        firstRow, lastRow, firstCol, lastCol, band1Vert, band2Vert, band1Horz, band2Horz, neCell, nwCell, seCell, swCell
    }

    private final Region region;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underline;
    private final String textColor;
    private final String background;
    private final BorderLine topBorder;
    private final BorderLine leftBorder;
    private final BorderLine bottomBorder;
    private final BorderLine rightBorder;
    private int fontSize;

    public TableStyleProperty(Region region, Boolean bold, Boolean italic, Boolean underline, String textColor, String background,
            BorderLine topBorder, BorderLine leftBorder, BorderLine bottomBorder, BorderLine rightBorder) {
        this.region = region;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.textColor = textColor;
        this.background = background;
        this.topBorder = topBorder;
        this.leftBorder = leftBorder;
        this.bottomBorder = bottomBorder;
        this.rightBorder = rightBorder;
    }

    public Region region() {
        return region;
    }

    public Boolean bold() {
        return bold;
    }

    public Boolean italic() {
        return italic;
    }

    public Boolean underline() {
        return underline;
    }

    /** Hex digits, "auto", or null. */
    public String textColor() {
        return textColor;
    }

    /** The cell shading: hex digits, "auto", or null. */
    public String background() {
        return background;
    }

    /** The font size in points; 0 where unset. */
    public int getFontSize() {
        return fontSize;
    }

    void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public BorderLine topBorder() {
        return topBorder;
    }

    public BorderLine leftBorder() {
        return leftBorder;
    }

    public BorderLine bottomBorder() {
        return bottomBorder;
    }

    public BorderLine rightBorder() {
        return rightBorder;
    }

    /** Whether the region sets its own top or bottom line. */
    public boolean hasHorizontalBorders() {
        return topBorder != null || bottomBorder != null;
    }

    /** Whether the region sets its own left or right line. */
    public boolean hasVerticalBorders() {
        return leftBorder != null || rightBorder != null;
    }

    static boolean isEquivalent(TableStyleProperty a, TableStyleProperty b) {
        return a.region == b.region && a.fontSize == b.fontSize && Objects.equals(a.bold, b.bold) && Objects.equals(a.italic, b.italic)
                && Objects.equals(a.underline, b.underline) && Objects.equals(a.textColor, b.textColor)
                && Objects.equals(a.background, b.background)
                && BorderLine.isEquivalent(a.topBorder, b.topBorder) && BorderLine.isEquivalent(a.leftBorder, b.leftBorder)
                && BorderLine.isEquivalent(a.bottomBorder, b.bottomBorder) && BorderLine.isEquivalent(a.rightBorder, b.rightBorder);
    }

    TableStyleProperty copy() {
        TableStyleProperty copy = new TableStyleProperty(region, bold, italic, underline, textColor, background,
                TableStyleBorders.copyOf(topBorder), TableStyleBorders.copyOf(leftBorder),
                TableStyleBorders.copyOf(bottomBorder), TableStyleBorders.copyOf(rightBorder));
        copy.fontSize = fontSize;
        return copy;
    }
}
