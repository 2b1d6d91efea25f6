package app.chart;

import app.workitem.transit.MetaModelLink;

/**
 * The headers of one chart axis as {@link ChartHeaderBuilder} builds them from their specs: the
 * header elements, their addresses (what the chart keeps as the axis' header configuration) and
 * each header's stereotype filter (null where it has none). The three arrays are parallel.
 */
public class HeaderBundle {

    public final MetaModelLink[] headers;
    public final String[] addresses;
    public final String[] subtypes;

    public HeaderBundle(MetaModelLink[] headers, String[] addresses, String[] subtypes) {
        this.headers = headers;
        this.addresses = addresses;
        this.subtypes = subtypes;
    }
}
