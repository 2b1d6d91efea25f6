package app.saving;

import java.awt.Component;

import app.project.Project;
import app.services.ProjectCallback;

/**
 * A step run on the open project before it is handed on (a save's write-access step, for one):
 * once the project is ready, the callback gets it.
 */
public abstract class ProjectActionBase {

    /** The project the step works on. */
    protected abstract Project getProject();

    /** Gets the project ready and hands it to the callback, with the window the step runs over. */
    public abstract void saveThenNotify(Component parent, ProjectCallback callback);
}
