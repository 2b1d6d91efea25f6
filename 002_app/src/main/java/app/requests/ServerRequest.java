package app.requests;

import app.actions.BrowserManager;
import app.actions.ScopedSession;
import app.actions.tableModel;
import app.project.ProjectEvent;

/**
 * Opens the session an action needs before it is sent: connects the scope's session and, once it
 * is open, tells the session's listeners. A JIT session is opened on the Scrum server only.
 */
public class ServerRequest extends BrowserManager {

    private final boolean jit;

    public ServerRequest(boolean jit) {
        this.jit = jit;
    }

    public boolean isApplicable(ProjectEvent serverType) {
        return !jit || ProjectEvent.Scrum == serverType;
    }

    public String getCommand() {
        return "POST";
    }

    public String getTarget() {
        return "/client/init";
    }

    public void execute(ScopedSession scope) {
        tableModel opened = scope.connect();
        if (opened != null) {
            scope.notifyRefresh();
        }
    }
}
