package app.loading;

import app.load.LoadTracker;
import app.persist.LoadRequest;
import app.project.Project;

/** A load of a project file that finds the projects it links to among those already open (its lookup). */
public class ProjectLoadContext extends LoadRequest {
    private ProjectLookup projectLookup;

    public ProjectLoadContext(Project project, LoadTracker tracker) {
        super(project, null, tracker);
    }

    public ProjectLookup getProjectLookup() {
        return projectLookup;
    }

    public void setProjectLookup(ProjectLookup projectLookup) {
        this.projectLookup = projectLookup;
    }
}
