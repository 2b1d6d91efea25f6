package app.generator;

import app.project.Project;

/** Generates code from one project's model; released with the project's links. */
public class CodeGenerator {
    private Project project;

    public CodeGenerator(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void dispose() {
        project = null;
    }
}
