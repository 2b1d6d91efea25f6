package app.merge;

import java.util.List;

import app.project.Project;

/** A report made of a project's diagrams or elements: its project, title and lines. */
public class ReportResult {
    private final Project project;
    private final String title;
    private final List<String> entries;

    ReportResult(Project project, String title, List<String> entries) {
        this.project = project;
        this.title = title;
        this.entries = entries;
    }

    public Project getProject() {
        return project;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getEntries() {
        return entries;
    }
}
