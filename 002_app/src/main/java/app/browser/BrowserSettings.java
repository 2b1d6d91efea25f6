package app.browser;

/** Layout settings of the browsing panels. */
public final class BrowserSettings {
    /** Unscaled gap between a row's labels and the column that follows them. */
    private static final int LABEL_INSET = 10;

    private BrowserSettings() {
    }

    public static int getLabelInset() {
        return LABEL_INSET;
    }
}
