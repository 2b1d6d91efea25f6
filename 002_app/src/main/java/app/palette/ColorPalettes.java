package app.palette;

import java.awt.Color;

/** The colour palettes that the colour choosers offer. */
public final class ColorPalettes {

    private static final Color[] DEFAULT = {
        Color.white, new Color(255, 255, 181), new Color(255, 224, 192), new Color(255, 204, 204),
        new Color(230, 204, 255), new Color(204, 229, 255), Palette.DEFAULT_FILL, new Color(204, 255, 204),
        new Color(220, 220, 220), new Color(255, 204, 0), new Color(255, 153, 102), new Color(153, 204, 0)
    };

    private static final Color[] TEXT = {
        Color.black, Color.darkGray, Color.gray, Color.white, new Color(192, 0, 0), new Color(128, 0, 0),
        Color.blue, new Color(0, 0, 128), new Color(0, 128, 0), new Color(0, 96, 0), new Color(255, 128, 0),
        new Color(128, 0, 128)
    };

    private ColorPalettes() {
    }

    /** The default palette; a copy, so a caller may change it. */
    public static Color[] getDefault() {
        return DEFAULT.clone();
    }

    /** The palette of text colours; a copy, so a caller may change it. */
    public static Color[] getText() {
        return TEXT.clone();
    }
}
