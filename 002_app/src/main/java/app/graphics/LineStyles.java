package app.graphics;

/**
 * The dash styles a shape's outline may take: 0 solid, 3 dash-dot, 16 dashed, 22 dotted.
 */
public final class LineStyles {

    private static final int[] KNOWN = { 0, 3, 16, 22 };

    private LineStyles() {
    }

    /** The line style of the given dash style; a style not listed is drawn solid. */
    public static int create(int dashStyle) {
        for (int known : KNOWN) {
            if (known == dashStyle) {
                return dashStyle;
            }
        }
        return 0;
    }
}
