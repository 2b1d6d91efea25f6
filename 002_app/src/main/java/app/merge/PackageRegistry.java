package app.merge;

import java.util.HashMap;
import java.util.Map;

/** The packages a project knows by name, kept for its preferences. */
public class PackageRegistry {
    private final Map<String, Object> packages = new HashMap<>();

    /** Forgets every package (a project written out from a merge keeps no preferences). */
    public void clear() {
        packages.clear();
    }
}
