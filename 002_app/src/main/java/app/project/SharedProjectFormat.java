package app.project;

import app.format.ProjectFormat;

/** The format of a project kept on a team server; it also writes the elements the project lists. */
public class SharedProjectFormat extends ProjectFormat {
    private final DiagramOptionsSource elements;

    public SharedProjectFormat(Project project, DiagramOptionsSource elements, String version) {
        super(project, version);
        this.elements = elements;
    }

    public DiagramOptionsSource getElements() {
        return elements;
    }
}
