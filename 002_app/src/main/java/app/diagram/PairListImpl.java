/*
 * Keeps NamePairs in a Vector that is created on the first successful add, so an untouched list
 * holds no Vector. Every read first checks isEmpty, which treats a null and a zero-size Vector
 * alike. An empty list then answers with 0, -1, null or a shared empty iterator without touching
 * the Vector.
 */
package app.diagram;

import java.util.Iterator;
import java.util.Vector;

import app.project.EmptyIterator;

/**
 * Implementation of a list for name-pairs.
 */
class PairListImpl implements PairList {

    // Section - Variables

    private Vector items;

    // Section - Functions

    public boolean add(final NamePair pair) {
        boolean added = false;
        // Null pairs and pairs already present are refused with false. NamePair does not override
        // equals, so "present" means the same object.
        if (pair != null) {
            boolean canAdd = false;
            if (items == null) {
                canAdd = true;
                items = new Vector();
            } else {
                if (!items.contains(pair)) {
                    canAdd = true;
                }
            }

            if (canAdd) {
                items.add(pair);
                added = true;
            }
        }

        return added;
    }

    public void remove(final NamePair pair) {
        if (!isEmpty()) {
            items.remove(pair);
        }
    }

    public void removeAt(final int index) {
        if (!isEmpty()) {
            // The pair is looked up and removed by value; an out-of-range index on a non-empty
            // list throws from Vector.get.
            remove(get(index));
        }
    }

    public int size() {
        return isEmpty() ? 0 : items.size();
    }

    public NamePair get(final int index) {
        NamePair pair = null;
        // On an empty list any index returns null rather than throwing.
        if (!isEmpty()) {
            pair = (NamePair) items.get(index);
        }
        return pair;
    }

    public Iterator iterator() {
        if (!isEmpty()) {
            return items.iterator();
        }

        return EmptyIterator.INSTANCE;
    }

    public boolean isEmpty() {
        return items == null ? true : items.size() == 0;
    }

    public int indexOf(final NamePair namePair) {
        int index = -1;
        if (!isEmpty()) {
            index = items.indexOf(namePair);
        }

        return index;
    }

    public NamePair[] toArray() {
        NamePair[] pairs = null;
        // An empty list gives null, not a zero-length array.
        if (!isEmpty()) {
            pairs = new NamePair[items.size()];
            items.toArray(pairs);
        }

        return pairs;
    }
}
