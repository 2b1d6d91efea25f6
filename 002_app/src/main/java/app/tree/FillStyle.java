package app.tree;

import java.awt.Color;

/** The font a shape's caption is written in: its colour, name and size. */
public class FillStyle {

    private final Color fontColor;
    private final String fontName;
    private final int fontSize;

    public FillStyle(Color fontColor, String fontName, int fontSize) {
        this.fontColor = fontColor;
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontSize() {
        return fontSize;
    }
}
