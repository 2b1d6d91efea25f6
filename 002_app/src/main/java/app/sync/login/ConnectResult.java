/*
 * Result of SyncManager.connect: a session, or null plus the caught error, which is itself null
 * when no attempt ran.
 */
package app.sync.login;

import app.actions.ClientSession;

class ConnectResult {
    public ClientSession session;
    public Throwable error;
}
