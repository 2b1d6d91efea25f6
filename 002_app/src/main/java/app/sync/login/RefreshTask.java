/*
 * Makes the ActionManager singleton tick its callbacks once when run.
 */
package app.sync.login;

import app.actions.ActionManager;

final class RefreshTask implements Runnable {
    public void run() {
        ActionManager.getInstance().tickCallbacks();
    }
}
