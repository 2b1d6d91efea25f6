package app.view;

/** A class diagram: its own generalization constraint (see DiagramDefaults). */
public interface ClassDiagramType {
    int getGeneralizationConstraint();
}
