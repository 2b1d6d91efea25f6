package app.actions;

import app.project.Project;

/** Where a scope records the events of its exchange with the server. */
public interface SessionChannel {
    void logEvent(Project model, Integer action, short mode, String text);
}
