package app.notation;

import java.awt.Color;

/** How a connector's line is drawn: its colour. */
public class LineMetric {
    private final Color color;

    public LineMetric(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
