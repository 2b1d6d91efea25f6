/*
 * After each frame finishes loading, defines the page global vp with hideLeftBar false and then
 * calls scrum.initVp(false). The guard in the second script keeps a page without scrum or initVp
 * from throwing.
 */
package userstory.view;

import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;

class FinishLoadListener
extends LoadAdapter {
    final BrowserHolder holder;

    FinishLoadListener(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    @Override
    public void onFinishLoadingFrame(FinishLoadingEvent finishLoadingEvent) {
        this.holder.browser.executeJavaScript("vp = {hideLeftBar: false};");
        this.holder.browser.executeJavaScript("if (window.scrum && typeof scrum.initVp == 'function') { scrum.initVp(false); }");
    }
}
