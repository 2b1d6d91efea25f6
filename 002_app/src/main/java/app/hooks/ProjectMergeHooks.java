package app.hooks;

import app.project.Project;

/** What follows a project's import into another: the target is told ("merged") and marked modified. */
public final class ProjectMergeHooks {

    private ProjectMergeHooks() {
    }

    /** The source project has been merged into the project: its listeners hear "merged" with the source. */
    public static void afterMerge(Project project, Project source) {
        project.firePropertyChange("merged", null, source, true);
    }
}
