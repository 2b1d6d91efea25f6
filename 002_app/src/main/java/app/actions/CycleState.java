package app.actions;

import java.util.ArrayList;
import java.util.List;

import app.project.Project;
import app.storage.Database;

/**
 * The log of one online cycle of the team server: events are kept while it is started and written
 * to the user-story log by flush.
 */
final class CycleState implements SessionChannel {
    private final List<String> events = new ArrayList<String>();
    private boolean started;

    synchronized void start() {
        started = true;
    }

    synchronized void stop() {
        started = false;
    }

    public synchronized void logEvent(Project model, Integer action, short mode, String text) {
        if (started) {
            events.add((model == null ? "" : model.getBaseName() + " ") + action + "/" + mode + " " + text);
        }
    }

    void flush() {
        String[] lines;
        synchronized (this) {
            lines = events.toArray(new String[0]);
            events.clear();
        }
        for (String line : lines) {
            Database.log(line, false);
        }
    }
}
