/*
 * Callback named showedUserStoryScenarioTab. It passes an id, a name and a Boolean to
 * showScenario. A null third argument throws when it is unboxed.
 */
package userstory.view;

import app.browser.SyncJsCallback;

class ShowScenarioTabFunction
extends SyncJsCallback {
    final BrowserHolder holder;

    ShowScenarioTabFunction(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    public String getName() {
        return "showedUserStoryScenarioTab";
    }

    public Object execute(Object ... args) {
        String id = (String)args[0];
        String name = (String)args[1];
        Boolean readOnly = (Boolean)args[2];
        this.holder.container.showScenario(id, name, (boolean)readOnly);
        return null;
    }
}
