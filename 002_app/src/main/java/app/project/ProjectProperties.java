package app.project;

import app.workitem.transit.ModelSettings;

/** The title and description of a project, kept in its model's settings (saved with the model). */
public class ProjectProperties {
    private final ModelSettings.Values values;

    public ProjectProperties(ModelSettings.Values values) {
        this.values = values;
    }

    public String getTitle() {
        return values.get("projectTitle");
    }

    public void setTitle(String title) {
        values.put("projectTitle", title);
    }

    public String getDescription() {
        return values.get("projectDescription");
    }

    public void setDescription(String description) {
        values.put("projectDescription", description);
    }

    /** The project's title and description. */
    public static ProjectProperties of(Project project) {
        return project.getProperties(true);
    }

    /** Gives the other project's properties this one's title and description. */
    public void copyTo(ProjectProperties other) {
        other.setTitle(getTitle());
        other.setDescription(getDescription());
    }
}
