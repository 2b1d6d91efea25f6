package app.command;

import app.history.UndoAction;

/**
 * An undoable command that keeps the other state of what it changed: execute puts that state in
 * place and keeps the one it replaced, so the history's undo and redo both run execute. The
 * command is reset when its history is cleared.
 */
public abstract class AbstractCommand extends UndoAction {

    public abstract void execute();

    /** Lets go of what the command needs only while it can still be undone. */
    protected abstract void reset();

    @Override
    public void swap() {
        execute();
    }

    @Override
    protected void onReset() {
        reset();
    }
}
