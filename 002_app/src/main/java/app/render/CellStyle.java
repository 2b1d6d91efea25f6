package app.render;

import java.awt.Font;

/**
 * How the items of a cell are drawn: their font style (Font.PLAIN, BOLD, ITALIC).
 */
public class CellStyle {

    private final int fontStyle;

    public CellStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public static final CellStyle PLAIN = new CellStyle(Font.PLAIN);
}
