/*
 * Orders strings through the host's compareNames, using a Collator fetched from the host once at
 * construction rather than per comparison.
 */
package app.diagram.actions;

import java.text.Collator;
import java.util.Comparator;

class CollatorComparator implements Comparator {
    private final Collator collator;
    final ModelElementMenuHost host;

    CollatorComparator(ModelElementMenuHost host) {
        super();
        this.host = host;
        collator = host.getCollator();
    }

    private Collator getCollator() {
        return collator;
    }

    public int compareStrings(String name1, String name2) {
        return host.compareNames(getCollator(), name1, name2);
    }

    /**
     * Both arguments must be Strings; anything else throws ClassCastException at the cast.
     */
    public int compare(Object name1, Object name2) {
        return compareStrings((String) name1, (String) name2);
    }
}
