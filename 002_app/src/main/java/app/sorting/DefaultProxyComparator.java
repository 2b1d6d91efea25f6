package app.sorting;

import java.util.Comparator;

import app.workitem.transit.MetaModelProxy;

/**
 * Orders elements by name, case aside, then by id so that equal names keep a fixed order.
 */
public class DefaultProxyComparator implements Comparator<MetaModelProxy> {

    public int compare(MetaModelProxy a, MetaModelProxy b) {
        String na = a.getName() == null ? "" : a.getName();
        String nb = b.getName() == null ? "" : b.getName();
        int byName = na.compareToIgnoreCase(nb);
        return byName != 0 ? byName : String.valueOf(a.getId()).compareTo(String.valueOf(b.getId()));
    }
}
