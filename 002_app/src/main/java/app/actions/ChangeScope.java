package app.actions;

import java.util.ArrayList;
import java.util.List;

import app.changes.Change;

/**
 * The changes one sync of the team server's data makes to the local user-story database, kept while
 * the sync runs and handed, when it ends ({@link #finish}), to the change listeners of the session
 * it ran in, each once and in the order they were made.
 */
public final class ChangeScope {

    private final List<Change> changes = new ArrayList<Change>();
    private boolean finished;

    public void add(Change change) {
        changes.add(change);
    }

    /** Tells the session's change listeners of the changes; a second call tells nothing more. */
    public void finish(ActionTask task, ScopedSession session) {
        if (finished) {
            return;
        }
        finished = true;
        ServerChangeListener[] listeners = session.getChangeListeners();
        if (listeners == null) {
            return;
        }
        for (Change change : changes) {
            for (ServerChangeListener listener : listeners) {
                listener.onChange(change);
            }
        }
    }
}
