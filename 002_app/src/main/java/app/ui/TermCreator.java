package app.ui;

import app.workitem.transit.ModelElement2;

/**
 * Opens the specification of elements; the specification shown follows the element selected in
 * the workbench's views.
 */
public final class TermCreator {

    private static final TermCreator INSTANCE = new TermCreator();

    private volatile ModelElement2 selected;

    private TermCreator() {
    }

    public static TermCreator getInstance() {
        return INSTANCE;
    }

    /** The elements now selected in a view; a single one is the element a specification opens on. */
    public void select(ModelElement2[] elements) {
        selected = elements != null && elements.length == 1 ? elements[0] : null;
    }

    /** The single element last selected in a view, or null. */
    public ModelElement2 getSelected() {
        return selected;
    }
}
