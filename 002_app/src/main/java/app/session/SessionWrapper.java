package app.session;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;

import app.actions.ScopedSession;
import app.project.ProjectEvent;

/**
 * A task's way to the team server within a scoped session: the address of an operation, and a
 * request that carries the session's token.
 */
public class SessionWrapper {

    private final ScopedSession session;

    public SessionWrapper(ScopedSession session) {
        this.session = session;
    }

    /** A way to the server that holds no scoped session; it gives its own addresses and requests. */
    protected SessionWrapper() {
        this.session = null;
    }

    /** The operation's address on the server of the type, its {0} filled with the parameter. */
    public WebTarget target(ProjectEvent serverType, String operationId, int parameter) {
        return session.target(serverType, operationId, parameter);
    }

    /** The request, with the session's token for the server of the type added. */
    public Invocation.Builder invoke(ProjectEvent serverType, Invocation.Builder request) {
        return session.withSessionHeader(serverType, request);
    }
}
