/*
 * Callback named setUserStoryTabComponentBounds. It reads x, y, width and height from its first
 * four arguments as any Number, truncating through intValue, so 10.7 becomes 10. It passes the
 * rectangle to the container, which scales it and lays out again.
 */
package userstory.view;

import java.awt.Rectangle;

import app.browser.SyncJsCallback;

class SetTabBoundsFunction
extends SyncJsCallback {
    final BrowserHolder holder;

    SetTabBoundsFunction(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    public String getName() {
        return "setUserStoryTabComponentBounds";
    }

    public Object execute(Object ... args) {
        int x = ((Number)args[0]).intValue();
        int y = ((Number)args[1]).intValue();
        int width = ((Number)args[2]).intValue();
        int height = ((Number)args[3]).intValue();
        this.holder.container.setTabBounds(new Rectangle(x, y, width, height));
        return null;
    }
}
