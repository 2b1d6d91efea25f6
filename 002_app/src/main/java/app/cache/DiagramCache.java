package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** The diagrams cached as files of the project, by id; switched on with the system property "diagramCache". */
public class DiagramCache {
    private static final DiagramCache INSTANCE = new DiagramCache();

    private final Map<String, Object> diagrams = new LinkedHashMap<>();

    public static boolean isEnabled() {
        return Boolean.getBoolean("diagramCache");
    }

    public static DiagramCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String id, Object diagram) {
        diagrams.put(id, diagram);
    }

    /** Forgets the diagrams cached (the project closed). */
    public synchronized void clear() {
        diagrams.clear();
    }

    public synchronized String[] getDiagramIds() {
        return diagrams.keySet().toArray(new String[0]);
    }
}
