package app.model;

/** What a diagram may be about, found by its address (Diagram.getReferenceAddress): a model element. */
public interface ReferenceTarget {
    String getAddress();
}
