package app.project;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing, for iterations over what an element does not hold.
 */
@SuppressWarnings("rawtypes")
public final class EmptyIterator implements Iterator {

    public static final EmptyIterator INSTANCE = new EmptyIterator();
    public static final EmptyIterator instance = INSTANCE;

    private EmptyIterator() {
    }

    public boolean hasNext() {
        return false;
    }

    public Object next() {
        throw new NoSuchElementException();
    }
}
