/*
 * Bundles the request target builder and the account token that SyncManager.buildConnectionInfo
 * produces for server calls.
 */
package app.sync.login;

import app.actions.NodeKind;

class ConnectionInfo {
    public NodeKind targets;
    public String token;
}
