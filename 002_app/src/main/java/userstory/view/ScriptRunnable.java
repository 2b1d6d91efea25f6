/*
 * Runs one stored script in a stored browser. runScript queues it with invokeLater after asking
 * for focus, so it executes on a later event-queue turn.
 */
package userstory.view;

import com.teamdev.jxbrowser.chromium.Browser;

class ScriptRunnable
implements Runnable {
    final Browser browser;
    final String script;
    final UserStoryContainerPanel container;

    ScriptRunnable(UserStoryContainerPanel container, Browser browser, String string) {
        this.container = container;
        this.browser = browser;
        this.script = string;
    }

    @Override
    public void run() {
        this.browser.executeJavaScript(this.script);
    }
}
