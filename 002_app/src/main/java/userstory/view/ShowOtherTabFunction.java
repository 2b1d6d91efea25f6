/*
 * Callback named showedUserStoryOtherTab. It ignores its arguments and calls onRefresh, which
 * removes the current element panel so only the page shows.
 */
package userstory.view;

import app.browser.SyncJsCallback;

class ShowOtherTabFunction
extends SyncJsCallback {
    final BrowserHolder holder;

    ShowOtherTabFunction(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    public String getName() {
        return "showedUserStoryOtherTab";
    }

    public Object execute(Object ... args) {
        this.holder.container.onRefresh();
        return null;
    }
}
