package app.tags.ui;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import app.util.UiScale;

/** Gives a scroll pane the plain look of the program's panels: no border, scaled wheel steps. */
public final class ScrollPaneStyler {
    private ScrollPaneStyler() {
    }

    public static void style(JScrollPane scrollPane) {
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.getVerticalScrollBar().setUnitIncrement(UiScale.current().scale(16));
        scrollPane.getHorizontalScrollBar().setUnitIncrement(UiScale.current().scale(16));
    }
}
