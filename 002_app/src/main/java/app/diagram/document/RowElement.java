package app.diagram.document;

import java.awt.Color;

/**
 * A table row of a generated document: its cells are its children. The height (0: as its content
 * needs), a background colour (null: the table's own), and whether the row must stay on one page.
 */
public class RowElement extends Node {
    private Color background;
    private int height;
    private boolean singlePage;

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getBackground() {
        return background;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setSinglePage(boolean singlePage) {
        this.singlePage = singlePage;
    }

    public boolean isSinglePage() {
        return singlePage;
    }
}
