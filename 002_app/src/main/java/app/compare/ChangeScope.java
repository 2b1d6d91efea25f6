package app.compare;

/** What a revision compare covers: the whole project, the listed models, or the listed diagrams. */
public enum ChangeScope {
    Project, Model, Diagram
}
