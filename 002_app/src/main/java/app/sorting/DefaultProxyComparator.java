package app.sorting;

import java.util.Comparator;

import app.crm.ElementNames;
import app.workitem.transit.MetaModelProxy;

/**
 * Orders elements by the name a matrix lists them under (the nickname under a nickname set, else
 * the name), case aside, then by id so that equal names keep a fixed order.
 */
public class DefaultProxyComparator implements Comparator<MetaModelProxy> {

    public int compare(MetaModelProxy a, MetaModelProxy b) {
        String na = ElementNames.getName(a);
        String nb = ElementNames.getName(b);
        int byName = na.compareToIgnoreCase(nb);
        return byName != 0 ? byName : String.valueOf(a.getId()).compareTo(String.valueOf(b.getId()));
    }
}
