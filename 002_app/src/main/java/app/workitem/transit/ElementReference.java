package app.workitem.transit;

/** A reference to what a model element points at: its kind, the type of its target, and its name. */
public interface ElementReference {
    /** The kind of reference: 0 file, 1 URL, 2 diagram, 3 folder, 4 shape, 5 model element. */
    int getKind();

    /** The type of the diagram a diagram reference points at; null for other kinds or a missing target. */
    String getTypeId();

    String getName();
}
