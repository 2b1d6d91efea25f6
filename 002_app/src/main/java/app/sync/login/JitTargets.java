/*
 * Routes each request target overload to the matching NodeKind builder: a plain path to
 * buildTarget, a path with an int timeout to buildTargetById, and a path with a String qualifier
 * to buildTargetByKey. It always reports a session timestamp of 0, and SyncManager passes it when
 * requesting a JIT session id.
 */
package app.sync.login;

import javax.ws.rs.client.WebTarget;

import app.actions.CancelledException;
import app.actions.RequestTargets;
import app.actions.NodeKind;
import app.project.ProjectEvent;

final class JitTargets implements RequestTargets {

    final NodeKind targets;

    JitTargets(NodeKind targets) {
        super();
        this.targets = targets;
    }

    @Override
    public WebTarget target(ProjectEvent targetProjectEvent, String path) {
        return targets.buildTarget(targetProjectEvent, path);
    }

    @Override
    public WebTarget target(ProjectEvent targetProjectEvent, String path, int timeout) {
        return targets.buildTargetById(targetProjectEvent, path, timeout);
    }

    @Override
    public WebTarget target(ProjectEvent targetProjectEvent, String path, String qualifier) {
        return targets.buildTargetByKey(targetProjectEvent, path, qualifier);
    }

    @Override
    public long getSessionTimestamp() throws CancelledException {
        return 0;
    }

}
