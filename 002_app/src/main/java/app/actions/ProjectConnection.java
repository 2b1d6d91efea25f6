package app.actions;

import javax.ws.rs.client.Invocation;

import app.project.ProjectEvent;

/** The requests that open a session of the server type, prepared in the order connect sends them. */
public final class ProjectConnection {
    private final ProjectEvent type;
    private final Invocation.Builder[] builders;

    public ProjectConnection(ProjectEvent type, Invocation.Builder[] builders) {
        this.type = type;
        this.builders = builders;
    }

    public ProjectEvent getType() {
        return type;
    }

    public Invocation.Builder[] getBuilders() {
        return builders;
    }
}
