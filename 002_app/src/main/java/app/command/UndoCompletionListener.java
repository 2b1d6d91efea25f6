package app.command;

/**
 * Told, from a {@link CommandGroup}, each time the change the group belongs to has been undone
 * (true) or redone (false).
 */
public interface UndoCompletionListener {

    void onDone(boolean isUndo);
}
