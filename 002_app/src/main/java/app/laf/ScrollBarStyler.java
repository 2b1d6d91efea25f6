package app.laf;

import javax.swing.JScrollBar;

import app.util.UiScale;

/** Gives a diagram's scroll bars the look and steps of the workbench's scroll panes. */
public final class ScrollBarStyler {

    /** One wheel notch or arrow click scrolls this far, in base pixels; a page is ten of them. */
    static final int UNIT = 16;

    private ScrollBarStyler() {
    }

    public static void install(JScrollBar bar) {
        int unit = UiScale.getInstance().scale(UNIT);
        bar.setUnitIncrement(unit);
        bar.setBlockIncrement(unit * 10);
        bar.setFocusable(false);
    }
}
