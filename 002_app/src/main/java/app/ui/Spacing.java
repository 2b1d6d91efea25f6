package app.ui;

import app.util.UiScale;

/** The gaps of a dialog's rows and columns, in pixels at the screen's scale. */
public final class Spacing {
    /** Above a section's heading row. */
    public static final int SECTION_GAP = UiScale.getInstance().scale(10);
    /** Before the entries of a section, under its heading. */
    public static final int INDENT = UiScale.getInstance().scale(16);
    /** Between two columns. */
    public static final int COLUMN_GAP = UiScale.getInstance().scale(8);

    private Spacing() {
    }
}
