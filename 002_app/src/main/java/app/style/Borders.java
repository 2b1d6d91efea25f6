package app.style;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import app.util.UiScale;

/**
 * The borders the panels share: padding inside a titled panel, around a panel and between
 * inner parts, and the empty border of a list cell without focus.
 */
public final class Borders {

    private static int s(int v) {
        return UiScale.getInstance().scale(v);
    }

    public static final Border PANEL_PADDING = BorderFactory.createEmptyBorder(s(4), s(6), s(6), s(6));
    public static final Border PANEL = BorderFactory.createEmptyBorder(s(10), s(10), s(10), s(10));
    public static final Border INNER_PADDING = BorderFactory.createEmptyBorder(s(2), s(2), s(2), s(2));
    public static final Border NO_FOCUS_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    private Borders() {
    }
}
