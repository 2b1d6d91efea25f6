/*
 * Holds a chip's text and its two colours as "#rrggbb" strings, and turns the colours into AWT
 * colours only when they are read for drawing.
 */
package app.widgets;

import java.awt.Color;

/** What a chip shows: its text and its background and text colours ("#rrggbb"). */
public class ChipModel {
    private String text;
    /**
     * Light grey background and black text until a setter replaces them.
     */
    private String backgroundColor = "#dddddd";
    private String textColor = "#000000";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Color.decode reads the hex digits, so "#dddddd" gives red, green and blue of 221 each; a
     * string it cannot read throws NumberFormatException here.
     */
    Color background() {
        return Color.decode(backgroundColor);
    }

    Color foreground() {
        return Color.decode(textColor);
    }
}
