package app.diagram;

/**
 * A diagram as a window of the UeXceler work shows it, one holder per diagram (its use case diagram, kept for work
 * offline): the diagram, and the context that tells whether it is the active one.
 */
public final class ResultHolder {

    private static final java.util.Map<Diagram, ResultHolder> HOLDERS = new java.util.WeakHashMap<Diagram, ResultHolder>();

    private final Diagram diagram;
    private final DiagramContext context = new DiagramContext();

    private ResultHolder(Diagram diagram) {
        this.diagram = diagram;
    }

    /** The one holder of the diagram (none for no diagram), so holders of one diagram are the same. */
    public static synchronized ResultHolder of(Diagram diagram) {
        return diagram == null ? null : HOLDERS.computeIfAbsent(diagram, ResultHolder::new);
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public DiagramContext getDiagramContext() {
        return context;
    }

    /** Whether the diagram is the active one of its window (activate, deactivate). */
    public static final class DiagramContext {
        private boolean active;

        public void activate(ResultHolder holder) {
            active = holder.context == this;
        }

        public void deactivate(ResultHolder holder) {
            if (holder.context == this) {
                active = false;
            }
        }

        public boolean isActive() {
            return active;
        }
    }
}
