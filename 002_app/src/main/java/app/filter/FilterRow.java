package app.filter;

import java.awt.Component;

/**
 * An extra filter of a grid's search panel: its label and its editor, laid out in one row; rows
 * shown first come before the panel's own fields.
 */
public class FilterRow<L extends Component, E extends Component> {
    public final L label;
    public final E editor;
    private final boolean shownFirst;

    public FilterRow(L label, E editor, boolean shownFirst) {
        this.label = label;
        this.editor = editor;
        this.shownFirst = shownFirst;
    }

    public boolean isShownFirst() {
        return shownFirst;
    }
}
