package app.storage;

import java.awt.Color;

/**
 * The colours an item is shown in: its background, and its text (null: a colour that stands out
 * against the background).
 */
public class ColorStyle {

    private final Color background;
    private final Color foreground;

    public ColorStyle(Color background, Color foreground) {
        this.background = background;
        this.foreground = foreground;
    }

    public Color getBackground() {
        return background;
    }

    public Color getForeground() {
        return foreground;
    }
}
