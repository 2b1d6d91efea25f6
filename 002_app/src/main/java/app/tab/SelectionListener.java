package app.tab;

/** Told when the selection of a UeXceler tab changes: the items now selected. */
public interface SelectionListener {

    void selectionChanged(Object[] selection);
}
