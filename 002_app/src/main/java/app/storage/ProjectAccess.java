package app.storage;

import app.project.Project;
import app.project.ProjectConfig;

/** Whether a project's team server has been heard from: a project kept there whose link has a known
 * status (just-in-time work) or state (user stories). */
public final class ProjectAccess {
    private ProjectAccess() {
    }

    public static boolean isAvailable(Project project) {
        ProjectConfig config = project.getConfigHolder();
        return project.hasFileSupport() && config != null && (config.getStatus() >= 0 || config.getState() >= 0);
    }
}
