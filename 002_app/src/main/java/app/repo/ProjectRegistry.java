package app.repo;

import app.project.Project;

/** How the workspace names the projects the team server keeps: by their team-work id. */
public class ProjectRegistry {

    /** The project's team-work id; null for a project the server does not keep. */
    public String getIdentifier(Project project) {
        String id = project.getConfigHolder().getId();
        return id == null || id.isEmpty() ? null : id;
    }
}
