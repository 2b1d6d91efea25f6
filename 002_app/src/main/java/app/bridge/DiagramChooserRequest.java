package app.bridge;

import java.awt.Component;
import java.util.function.Predicate;

import app.diagram.Diagram;

/**
 * A request to choose diagrams: the window the dialog opens over, the diagrams offered (those of
 * the source the filter lets through) and the listener that prepares the chooser (may be null).
 */
public class DiagramChooserRequest {

    public final Component parent;

    public final Predicate<Diagram> filter;

    public final DiagramSource source;

    public final ChooserListener listener;

    public DiagramChooserRequest(Component parent, Predicate<Diagram> filter, DiagramSource source, ChooserListener listener) {
        this.parent = parent;
        this.filter = filter;
        this.source = source;
        this.listener = listener;
    }
}
