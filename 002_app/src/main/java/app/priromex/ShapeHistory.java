package app.priromex;

import java.util.HashMap;
import java.util.Map;

/**
 * The shapes and connectors last created on the diagram editors of this run, one per diagram type:
 * Edit > Repeat Create takes the tool again for the last one of the active diagram's type.
 */
public final class ShapeHistory {

    private static final ShapeHistory instance = new ShapeHistory();

    private final Map<String, ShapeRecord> last = new HashMap<>();

    private ShapeHistory() {
    }

    public static ShapeHistory getInstance() {
        return instance;
    }

    /** The shape or connector last created on a diagram of the type; null for none. */
    public synchronized ShapeRecord getLast(String diagramType) {
        return last.get(diagramType);
    }

    synchronized void record(String diagramType, ShapeRecord record) {
        last.put(diagramType, record);
    }
}
