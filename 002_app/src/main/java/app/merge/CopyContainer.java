package app.merge;

import java.util.IdentityHashMap;
import java.util.Map;

/** The copies a merge made, by the element they copy; released once the result is written. */
class CopyContainer {
    private final Map<Object, Object> copies = new IdentityHashMap<>();

    void put(Object original, Object copy) {
        copies.put(original, copy);
    }

    Object get(Object original) {
        return copies.get(original);
    }

    void release() {
        copies.clear();
    }
}
