package app.export;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;

import app.actions.ClientSession;
import app.actions.NodeKind;
import app.project.ProjectEvent;
import app.session.SessionWrapper;
import app.storage.Database;

/**
 * A way to the team server outside the action manager's queue: the server's addresses, the session
 * the requests carry (a connected client session's, or a session id the server gave for the model;
 * else the user's sign-in token) and the team-work id of the model exported.
 */
public class ExportConfig extends SessionWrapper {

    private final NodeKind targets;
    private final ClientSession session;
    private final String sessionId;
    private final String token;
    private final String modelId;

    /** Through a connected client session, for the model of the id (its data goes to a new file: no open database is given). */
    public ExportConfig(ClientSession session, Database database, String modelId) {
        this(session, session, null, null, modelId);
    }

    /** Through the server's addresses, with the session id or, without one, the sign-in token. */
    public ExportConfig(NodeKind targets, String sessionId, String token, String modelId) {
        this(targets, null, sessionId, token, modelId);
    }

    private ExportConfig(NodeKind targets, ClientSession session, String sessionId, String token, String modelId) {
        this.targets = targets;
        this.session = session;
        this.sessionId = sessionId;
        this.token = token;
        this.modelId = modelId;
    }

    public String getModelId() {
        return modelId;
    }

    public WebTarget target(ProjectEvent serverType, String operationId) {
        return targets.target(serverType, operationId);
    }

    @Override
    public WebTarget target(ProjectEvent serverType, String operationId, int parameter) {
        return targets.target(serverType, operationId, parameter);
    }

    public WebTarget target(ProjectEvent serverType, String operationId, String parameter) {
        return targets.target(serverType, operationId, parameter);
    }

    @Override
    public Invocation.Builder invoke(ProjectEvent serverType, Invocation.Builder request) {
        if (session != null) {
            return session.withSessionHeader(serverType, request);
        }
        if (sessionId != null) {
            return request.header("X-VP-Session-Token", sessionId);
        }
        return token == null ? request : request.header("X-VP-Session-Id", token);
    }
}
