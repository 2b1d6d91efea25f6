package app.repository;

/** A project as the team server knows it: by its team-work project id. */
public class ProjectItem {

    private final String id;

    public ProjectItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
