package app.filter;

import app.workitem.transit.AttributeDefinition;

/**
 * One sort key of a grid: the column's definition, its index in the table and the direction.
 */
public final class SortEntry {
    public final AttributeDefinition column;
    public final int index;
    public final boolean ascending;

    public SortEntry(AttributeDefinition column, int index, boolean ascending) {
        this.column = column;
        this.index = index;
        this.ascending = ascending;
    }
}
