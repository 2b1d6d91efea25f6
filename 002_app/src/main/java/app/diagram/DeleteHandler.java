package app.diagram;

/**
 * The undoable delete operation that a removal runs in (callers without one pass null); the
 * diagram element lists save and restore their state into it.
 */
public interface DeleteHandler {
}
