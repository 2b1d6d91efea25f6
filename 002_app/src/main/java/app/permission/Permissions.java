package app.permission;

import app.project.Project;

/** What the user may do with a project: edit it unless it is open read-only. */
public final class Permissions {

    private Permissions() {
    }

    public static boolean canEdit(Project project) {
        return project != null && !project.isReadonly();
    }
}
