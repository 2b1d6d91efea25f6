package app.format;

import app.project.Project;

/** The file format a project is written in, by its version. */
public class ProjectFormat {
    private final Project project;
    private final String version;

    public ProjectFormat(Project project, String version) {
        this.project = project;
        this.version = version;
    }

    public Project getProject() {
        return project;
    }

    public String getVersion() {
        return version;
    }
}
