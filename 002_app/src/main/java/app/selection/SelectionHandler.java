package app.selection;

import app.command.UndoSource;

/**
 * Keeps a view's selection: it is the view's undo source, so an undone or redone change shows
 * the selection it was made with.
 */
public interface SelectionHandler<T> extends UndoSource<T> {
}
