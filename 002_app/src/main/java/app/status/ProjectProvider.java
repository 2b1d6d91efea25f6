package app.status;

import app.project.Project;

/** Supplies the project a status display or a command works on, looked up anew on each call. */
public interface ProjectProvider {

    /** The project now shown, or null when none is open. */
    Project getProject();
}
