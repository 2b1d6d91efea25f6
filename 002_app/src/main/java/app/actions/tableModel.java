package app.actions;

import app.project.ProjectEvent;

/** What a connect returned: the server type the session was opened with, and its first data. */
public final class tableModel {
    private final ProjectEvent type;
    private final Object data;

    public tableModel(ProjectEvent type, Object data) {
        this.type = type;
        this.data = data;
    }

    public ProjectEvent getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
