package app.userstory;

import app.project.Project;

/**
 * Opens the user stories of a project: its user-story database, made or opened for editing.
 */
public final class UserStoryOpener {

    private UserStoryOpener() {
    }

    public static void open(Project project) {
        if (project != null) {
            project.openProjectForEdit();
        }
    }
}
