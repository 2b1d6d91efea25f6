/*
 * Orders element entries by the position that each entry's id maps to in the given map.
 */
package app.filter;

import java.util.Comparator;
import java.util.Map;

final class IndexComparator implements Comparator {
    final Map indexMap;

    IndexComparator(final Map indexMap) {
        this.indexMap = indexMap;
    }

    public int compareIndex(final ElementEntry first, final ElementEntry second) {
        // Every compared id must be in the map, because a missing key unboxes null and throws.
        // Positions 3 and 1 give 2, which places the first entry after the second.
        return ((Integer) this.indexMap.get(first.getId())).intValue() - ((Integer) this.indexMap.get(second.getId())).intValue();
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareIndex((ElementEntry) o, (ElementEntry) o2);
    }
}
