package app.diagram.actions;

/** One entry of a SelectableRowPanel. */
public interface SelectableRow {
    boolean isSelectedEntry();

    /** The width of the row's right-hand column, which the rows of a panel share. */
    int getRowWidth();

    String getDisplayName();
}
