package app.diagram.document;

import java.awt.Color;

/**
 * A table cell of a generated document: its content is its children. Each border is shown
 * (true), hidden (false) or as the table says (null); the columns and rows it spans, from 1;
 * its background and vertical alignment (null: the table's own).
 */
public class CellElement extends Node {
    private Color background;
    private Boolean topBorder;
    private Boolean bottomBorder;
    private Boolean leftBorder;
    private Boolean rightBorder;
    private int colspan = 1;
    private int rowspan = 1;
    private String verticalAlignment;

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getBackground() {
        return background;
    }

    public void setTopBorder(Boolean topBorder) {
        this.topBorder = topBorder;
    }

    public Boolean getTopBorder() {
        return topBorder;
    }

    public void setBottomBorder(Boolean bottomBorder) {
        this.bottomBorder = bottomBorder;
    }

    public Boolean getBottomBorder() {
        return bottomBorder;
    }

    public void setLeftBorder(Boolean leftBorder) {
        this.leftBorder = leftBorder;
    }

    public Boolean getLeftBorder() {
        return leftBorder;
    }

    public void setRightBorder(Boolean rightBorder) {
        this.rightBorder = rightBorder;
    }

    public Boolean getRightBorder() {
        return rightBorder;
    }

    public void setColspan(int colspan) {
        this.colspan = colspan;
    }

    public int getColspan() {
        return colspan;
    }

    public void setRowspan(int rowspan) {
        this.rowspan = rowspan;
    }

    public void setVerticalAlignment(String verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public String getVerticalAlignment() {
        return verticalAlignment;
    }
}
