/*
 * Declares a list of NamePair entries with adding, removal by value or position, lookup, iteration
 * and array export.
 */
package app.diagram;

import java.util.Iterator;

/**
 * Interface for a list of NamePairs.
 */
interface PairList {
    
    boolean add(NamePair pair);

    void remove(NamePair pair);

    void removeAt(final int index);

    int size();

    NamePair get(final int index);

    Iterator iterator();

    boolean isEmpty();

    int indexOf(NamePair namePair);

    NamePair[] toArray();
}
