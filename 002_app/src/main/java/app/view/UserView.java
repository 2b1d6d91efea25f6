package app.view;

import java.util.UUID;

import app.project.Project;

/** A view of a project that a user keeps for themselves: its content and its options, as texts. */
public class UserView implements ProjectView {
    private final Project project;
    private String id = UUID.randomUUID().toString();
    private String content;
    private String options;

    public UserView(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
