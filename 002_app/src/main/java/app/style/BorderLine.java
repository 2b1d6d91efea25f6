package app.style;

import java.util.Objects;

/**
 * One border line of a Word table or cell: its style (w:val, such as "single", or "nil" for
 * none), colour (hex digits or "auto") and width in points.
 */
public class BorderLine {
    private String style;
    private String color;
    private double width;

    public BorderLine() {
    }

    public BorderLine(String style, String color, double width) {
        this.style = style;
        this.color = color;
        this.width = width;
    }

    public String style() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String color() {
        return color;
    }

    public double width() {
        return width;
    }

    static boolean isEquivalent(BorderLine a, BorderLine b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Objects.equals(a.style, b.style) && Objects.equals(a.color, b.color) && a.width == b.width;
    }

    BorderLine copy() {
        return new BorderLine(style, color, width);
    }
}
