package app.tasks;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Tells the views of scheduled tasks (the PERT charts) which tasks have new dates: listeners on
 * "tasks" get the ids of the changed tasks.
 */
public final class TaskUpdateNotifier {

    private static final TaskUpdateNotifier INSTANCE = new TaskUpdateNotifier();

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private TaskUpdateNotifier() {
    }

    public static TaskUpdateNotifier getInstance() {
        return INSTANCE;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener("tasks", listener);
    }

    /** Every listener hears the ids, even when a task's dates were set to what they were. */
    public void notifyChanged(String[] taskIds) {
        changes.firePropertyChange("tasks", null, taskIds);
    }
}
