package app.history;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The changes of a project over revisions, merged: the ids of what was added ('A'), deleted ('D'),
 * updated ('U') or renamed ('M'), and the new name of a renamed element.
 */
public class ChangeInfo {

    private final Map<Character, Set<String>> ids = new LinkedHashMap<>();
    private final Map<String, String> names = new HashMap<>();

    /** The ids of the kind of change, in the order they came. */
    public String[] getIds(char kind) {
        Set<String> of = ids.get(kind);
        return of == null ? new String[0] : of.toArray(new String[0]);
    }

    public void addId(char kind, String id) {
        ids.computeIfAbsent(kind, k -> new LinkedHashSet<>()).add(id);
    }

    /** Takes the id out of the kind of change; false where it was not there. */
    public boolean removeId(char kind, String id) {
        Set<String> of = ids.get(kind);
        return of != null && of.remove(id);
    }

    public boolean hasId(char kind, String id) {
        Set<String> of = ids.get(kind);
        return of != null && of.contains(id);
    }

    public void putName(String id, String name) {
        names.put(id, name);
    }

    /** The new name of a renamed element; null where it has none (or none was put). */
    public String getName(String id) {
        return names.get(id);
    }
}
