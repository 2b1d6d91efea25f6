package app.diagram;

import java.util.Map;
import java.util.WeakHashMap;

/** Whether a diagram is the active one of the window that shows it: one context per diagram. */
public final class DiagramContext {

    private static final Map<Diagram, DiagramContext> CONTEXTS = new WeakHashMap<Diagram, DiagramContext>();

    private boolean active;

    private DiagramContext() {
    }

    static synchronized DiagramContext of(Diagram diagram) {
        return CONTEXTS.computeIfAbsent(diagram, d -> new DiagramContext());
    }

    public void activate(Diagram diagram) {
        if (of(diagram) == this) {
            active = true;
        }
    }

    public void deactivate(Diagram diagram) {
        if (of(diagram) == this) {
            active = false;
        }
    }

    public boolean isActive() {
        return active;
    }
}
