/*
 * Callbacks for undo and redo starting and finishing, for an added edit and for a history reset,
 * each given the application context.
 */
package app.history;

import app.context.ApplicationContext;

/**
 * Told of the undo history's changes.
 */
public interface HistoryListener {

    void undoStarting(ApplicationContext ctx);

    void undoFinished(ApplicationContext ctx);

    void redoStarting(ApplicationContext ctx);

    void redoFinished(ApplicationContext ctx);

    void editAdded(ApplicationContext ctx);

    void historyReset(ApplicationContext ctx);
}
