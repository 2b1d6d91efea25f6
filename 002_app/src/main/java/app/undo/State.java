package app.undo;

/**
 * What a list saved of itself before an undoable change, handed back to it to restore.
 */
public interface State {
}
