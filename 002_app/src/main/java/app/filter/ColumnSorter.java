package app.filter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.scope.ElementEntry;

/**
 * The order a grid keeps its rows in: the ids of their elements, as last set or sorted. Rows (or
 * found entries) are sorted by their place in it; those with no place come after the others, in
 * the order they had.
 */
class ColumnSorter implements Comparator {
    final GridPanel context;
    private final Map<String, Integer> places = new HashMap<String, Integer>();

    ColumnSorter(GridPanel context) {
        this.context = context;
    }

    /** Keeps the given element ids as the order. */
    void applySortKeys(String[] ids) {
        places.clear();
        if (ids != null) {
            for (String id : ids) {
                if (id != null && !places.containsKey(id)) {
                    places.put(id, Integer.valueOf(places.size()));
                }
            }
        }
    }

    /** Keeps the order of the given rows, just sorted by a column. */
    void refresh(SearchRecord[] rows) {
        List<String> ids = new ArrayList<String>();
        if (rows != null) {
            for (SearchRecord row : rows) {
                ids.add(row.getCurrentId());
            }
        }
        applySortKeys(ids.toArray(new String[ids.size()]));
    }

    public int compare(Object a, Object b) {
        return Integer.compare(placeOf(a), placeOf(b));
    }

    private int placeOf(Object row) {
        String id = null;
        if (row instanceof SearchRecord) {
            id = ((SearchRecord) row).getCurrentId();
        } else if (row instanceof ElementEntry) {
            id = ((ElementEntry) row).element.getId();
        }
        Integer place = id == null ? null : places.get(id);
        return place == null ? Integer.MAX_VALUE : place.intValue();
    }
}
