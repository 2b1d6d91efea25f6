package app.actions;

import javax.ws.rs.client.WebTarget;

/**
 * An action sent to the team server: its HTTP command and target path, run within a scope that
 * holds the session, the project and the listeners.
 */
public abstract class BrowserManager {

    public abstract String getCommand();

    public abstract String getTarget();

    public abstract void execute(ScopedSession scope);

    /** The target with the query parameter added. */
    public static WebTarget withQuery(WebTarget target, String name, Object value) {
        return target.queryParam(name, value);
    }
}
