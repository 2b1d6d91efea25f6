package app.dataview;

import app.workitem.transit.ModelElement2;

/**
 * The element list that a table of the generated document goes through row by row: the element
 * of the current row and its index (-1 before the first row).
 */
public interface TableContext {
    ModelElement2 getCurrent();

    int getIndex();

    /** The columns of the row begun so far, one per element side by side: the current element is the last of them. */
    void setColumnCount(int columns);
}
