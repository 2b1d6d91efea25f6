package app.palette;

import java.awt.Color;

/** The program's default colours. */
public final class Palette {
    public static final Color DEFAULT_FILL = new Color(122, 207, 245);
    public static final Color DEFAULT_COLOR = Color.BLACK;

    private Palette() {
    }

    /** The background connectors' captions are given: the default fill, lightened. */
    public static Color getConnectorBackground() {
        return DEFAULT_FILL.brighter();
    }
}
