package app.model;

/** A model element the program keeps for itself rather than the user: an import does not index it. */
public interface SystemElement {
}
