package app.filter;

import java.awt.Component;

/**
 * An extra filter of a grid's search panel: its label and its editor (the control), laid out in
 * one row; rows made primary are shown first, before the panel's own fields.
 */
public class FilterRow<L extends Component, E extends Component> {
    public final L label;
    public final E editor;
    public final E control;
    private boolean shownFirst;

    public FilterRow(L label, E control) {
        this.label = label;
        this.editor = control;
        this.control = control;
    }

    public void setPrimary(boolean primary) {
        this.shownFirst = primary;
    }

    public boolean isShownFirst() {
        return shownFirst;
    }
}
