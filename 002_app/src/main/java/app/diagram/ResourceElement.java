package app.diagram;

/** A diagram that keeps files of its own in the project (a report's files): they go with it when it is copied. */
public interface ResourceElement extends Diagram {
}
