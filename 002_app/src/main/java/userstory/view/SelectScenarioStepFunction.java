/*
 * Callback named selectUserStoryScenarioStep. It casts its first argument to String and passes it
 * to the container's selectScenarioStep. A missing argument or a non-string argument throws.
 */
package userstory.view;

import app.browser.SyncJsCallback;

class SelectScenarioStepFunction
extends SyncJsCallback {
    final BrowserHolder holder;

    SelectScenarioStepFunction(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    public String getName() {
        return "selectUserStoryScenarioStep";
    }

    public Object execute(Object ... args) {
        String itemId = (String)args[0];
        this.holder.container.selectScenarioStep(itemId);
        return null;
    }
}
