/*
 * Client session that ties the connection to a ProjectService: every constructor setting goes
 * unchanged to ClientSession, and the service is kept for the two overrides. On failure the
 * service is logged out if it is logged in. The check passes only when the project's registry
 * entry exists and has a lock that is present and not stale.
 */
package app.sync.login;

import app.actions.ClientSession;
import app.actions.ViewDiagram;
import app.actions.CancelledException;
import app.actions.ConnectionFailedException;
import app.actions.ProjectNotSupportedException;
import app.lock.ProjectLock;
import app.project.Project;
import app.repo.ProjectEntry;
import app.service.ProjectService;

final class LocalSession extends ClientSession {

    final ProjectService service;

    LocalSession(ViewDiagram viewDiagram,
          boolean useHTTPS,
          String server,
          String scrumPath,
          String jitPath,
          boolean useProxy,
          String proxyServer,
          String proxyUsername,
          String proxyPassword,
          Project project,
          String token,
          boolean runSync, ProjectService apc) throws CancelledException, ConnectionFailedException, ProjectNotSupportedException {
       super(viewDiagram,useHTTPS,server, scrumPath,jitPath,useProxy, proxyServer, proxyUsername, proxyPassword, project, token, runSync);
       this.service = apc;
    }

    @Override
    protected void onFailure() {
        if ( service.isLoggedIn() ) {
            service.logout();
        }
    }

    @Override
    public final boolean isCheckPassed() {
        boolean _return = false;
        final Project project = getProject();

        // The project is resolved to a registry identifier and then to an entry; a missing entry
        // fails the check without asking for a lock.
        final String projectIdentifier = service.getRegistry().getIdentifier(project);
        final ProjectEntry pi = service.findEntry(projectIdentifier);

        if ( null != pi ) {
            // The false argument goes to getLock as it is; a null lock fails the check just as a
            // stale one does.
            ProjectLock lock = service.getLock(pi, false);
            _return = null != lock && !lock.isStale();

        }
        else {
            _return = false;
        }

        return _return;
    }

}
