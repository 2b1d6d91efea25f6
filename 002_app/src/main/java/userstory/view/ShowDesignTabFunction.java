/*
 * Callback named showedUserStoryDesignTab. It passes two String ids and a Boolean to showDesign. A
 * null third argument throws when it is unboxed.
 */
package userstory.view;

import app.browser.SyncJsCallback;

class ShowDesignTabFunction
extends SyncJsCallback {
    final BrowserHolder holder;

    ShowDesignTabFunction(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    public String getName() {
        return "showedUserStoryDesignTab";
    }

    public Object execute(Object ... args) {
        String initId = (String)args[0];
        String id = (String)args[1];
        Boolean readOnly = (Boolean)args[2];
        this.holder.container.showDesign(initId, id, (boolean)readOnly);
        return null;
    }
}
