package app.explorer;

import app.history.UndoAction;

/**
 * An undoable change to a file on disk, kept in the undo history.
 */
public abstract class FileBackup extends UndoAction {
}
