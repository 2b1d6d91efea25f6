package app.diagram.actions;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders name strings through the host's comparison, using the collator fetched once at
 * construction. Non-String items throw ClassCastException.
 */
class CollatorComparator implements Comparator {
    private final Collator collator;
    final ModelElementMenuHost host;

    CollatorComparator(ModelElementMenuHost modelelementmenuhost) {
        super();
        host = modelelementmenuhost;
        collator = host.getCollator();
    }

    private Collator getCollator() {
        return collator;
    }

    public int compareStrings(String s, String s1) {
        return host.compareNames(getCollator(), s, s1);
    }

    public int compare(Object obj, Object obj1) {
        return compareStrings((String) obj, (String) obj1);
    }
}
