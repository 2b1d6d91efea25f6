package app.sync;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.project.Project;

/**
 * Keeps a project's model and the diagrams that show it in step. While a project is suspended,
 * as when its default model is built, it is not synchronised.
 */
public class ModelSynchronizer {
    private static final ModelSynchronizer INSTANCE = new ModelSynchronizer();

    private final Set<Project> suspended = Collections.newSetFromMap(new WeakHashMap<>());

    public static ModelSynchronizer getInstance() {
        return INSTANCE;
    }

    public synchronized void setSuspended(Project project, boolean suspend) {
        if (suspend) {
            suspended.add(project);
        } else {
            suspended.remove(project);
        }
    }

    public synchronized boolean isSuspended(Project project) {
        return suspended.contains(project);
    }

    /** Brings the project's views up to date with its model, unless it is suspended. */
    public void synchronize(Project project) {
        if (!isSuspended(project)) {
            project.refreshViews(false, false);
        }
    }
}
