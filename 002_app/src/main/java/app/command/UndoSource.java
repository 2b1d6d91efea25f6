package app.command;

/**
 * A view that records its changes for undo: each change gets a new group, into which the view
 * puts the updates it needs when the change is undone or redone.
 */
public interface UndoSource<T> {

    CommandGroup newGroup();
}
