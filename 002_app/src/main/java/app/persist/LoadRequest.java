package app.persist;

import app.load.LoadTracker;
import app.project.OpenOptions;
import app.project.Project;

/** What a project reader loads into: the project, with the opening's options and its tracker. */
public class LoadRequest {
    private final Project project;
    private final OpenOptions options;
    private final LoadTracker tracker;

    public LoadRequest(Project project, OpenOptions options, LoadTracker tracker) {
        this.project = project;
        this.options = options;
        this.tracker = tracker;
    }

    public Project getProject() {
        return project;
    }

    public OpenOptions getOptions() {
        return options;
    }

    public LoadTracker getTracker() {
        return tracker;
    }
}
