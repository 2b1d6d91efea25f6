package app.matrix;

import app.workitem.transit.MetaModelAttribute;

/**
 * What a chart's matrix shows: the columns and rows whose names the patterns find (null or empty
 * keeps all), and only those joined by one of the chosen codes (none chosen keeps all).
 */
public class ViewFilter {

    public final String columnFilter;
    public final String rowFilter;
    public final MetaModelAttribute[] attributes;

    public ViewFilter(String columnFilter, String rowFilter, MetaModelAttribute[] attributes) {
        this.columnFilter = columnFilter;
        this.rowFilter = rowFilter;
        this.attributes = attributes;
    }
}
