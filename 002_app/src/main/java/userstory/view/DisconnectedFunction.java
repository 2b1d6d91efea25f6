/*
 * Callback named "disconnected" whose execution ignores its arguments, switches the holder's
 * container to the offline card and returns null.
 */
package userstory.view;

import app.browser.SyncJsCallback;

class DisconnectedFunction
extends SyncJsCallback {
    final BrowserHolder holder;

    DisconnectedFunction(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    public String getName() {
        return "disconnected";
    }

    public Object execute(Object ... args) {
        this.holder.container.showOfflineCard();
        return null;
    }
}
