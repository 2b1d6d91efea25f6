package app.workitem.transit;

import java.util.Map;
import java.util.WeakHashMap;

import app.diagram.Diagram;

/**
 * The diagram each element was last opened in (ElementOpener), tried first when it is opened again;
 * emptied when the workbench closes the project.
 */
public final class ElementCache {

    private static final Map<ModelElement2, Diagram> diagrams = new WeakHashMap<>();

    private ElementCache() {
    }

    static synchronized Diagram get(ModelElement2 element) {
        return diagrams.get(element);
    }

    static synchronized void put(ModelElement2 element, Diagram diagram) {
        diagrams.put(element, diagram);
    }

    public static synchronized void clear() {
        diagrams.clear();
    }
}
