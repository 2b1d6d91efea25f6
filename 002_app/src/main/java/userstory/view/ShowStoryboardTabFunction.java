/*
 * Callback named showedUserStoryStoryboardTab. It passes an id, a name and a Boolean to
 * showStoryboard. A null third argument throws when it is unboxed.
 */
package userstory.view;

import app.browser.SyncJsCallback;

class ShowStoryboardTabFunction
extends SyncJsCallback {
    final BrowserHolder holder;

    ShowStoryboardTabFunction(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    public String getName() {
        return "showedUserStoryStoryboardTab";
    }

    public Object execute(Object ... args) {
        String id = (String)args[0];
        String name = (String)args[1];
        Boolean readOnly = (Boolean)args[2];
        this.holder.container.showStoryboard(id, name, (boolean)readOnly);
        return null;
    }
}
