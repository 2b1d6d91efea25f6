package app.relations;

/** A kind of relationship between two model elements that type rules allow or refuse. */
public enum RelationKind {
    /** From a specific element to its general one. */
    GENERALIZATION
}
