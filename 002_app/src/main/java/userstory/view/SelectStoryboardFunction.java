/*
 * Callback named selectUserStoryStoryboard. It casts its first argument to String and passes it to
 * the container's selectStoryboard. A missing argument or a non-string argument throws.
 */
package userstory.view;

import app.browser.SyncJsCallback;

class SelectStoryboardFunction
extends SyncJsCallback {
    final BrowserHolder holder;

    SelectStoryboardFunction(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    public String getName() {
        return "selectUserStoryStoryboard";
    }

    public Object execute(Object ... args) {
        String itemId = (String)args[0];
        this.holder.container.selectStoryboard(itemId);
        return null;
    }
}
