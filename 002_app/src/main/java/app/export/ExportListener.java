package app.export;

import app.actions.ServerTask;

/** Told how a task of the team server went: its request answered, refused with a status, or broken off. */
public interface ExportListener {

    void requestSucceeded(ServerTask task);

    void taskError(ExportTask task, int done, String message);

    void taskException(ExportTask task, RuntimeException bex);
}
