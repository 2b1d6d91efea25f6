package app.styles;

/** The paragraph style a generated heading takes: its id and heading level. */
public class HeadingStyle {
    public final String styleId;
    public final int level;

    public HeadingStyle(String styleId, int level) {
        this.styleId = styleId;
        this.level = level;
    }
}
