/*
 * Recovers a browser after a crash or a failed load by replacing the session value in its url with
 * a newly created one. A crash goes through the holder's reloadUrl, which builds a new browser; a
 * load failure loads the fixed url in the same browser. Recovery stops silently in four cases: the
 * url lacks the marker, no # follows the value, the session source is not a SessionProvider, or
 * the project has no item.
 */
package userstory.view;

import com.teamdev.jxbrowser.chromium.Browser;

import app.browser.BrowserRecoveryHandler;
import app.repository.ProjectItem;
import app.server.SessionSource;
import app.webaccess.SessionProvider;
import app.sync.login.UeXcelerFrame;

class SessionUrlRedirector
implements BrowserRecoveryHandler {
    final BrowserHolder holder;

    SessionUrlRedirector(BrowserHolder browserHolder) {
        this.holder = browserHolder;
    }

    @Override
    public void recoverFromCrash(Browser browser, String url) {
        this.redirect(browser, url, true, false);
    }

    @Override
    public void recoverFromLoadFailure(Browser browser, String url) {
        this.redirect(browser, url, false, true);
    }

    private void redirect(Browser browser, String url, boolean refresh, boolean reload) {
        int start = url.indexOf("session=");
        // The test is start > 0, so a url that begins with session= is left alone.
        if (start > 0) {
            int end;
            start += "session=".length();
            // Example: for ...?session=abc#x, start points at a and end at #, so substring(0,
            // start) + session + substring(end) keeps ?session= and #x around the new value.
            if ((end = url.indexOf("#", start)) < 0) {
                return;
            }
            UeXcelerFrame hub = this.holder.container.getHub();
            SessionSource source = this.holder.service.getSessionSource();
            if (!(source instanceof SessionProvider)) {
                return;
            }
            SessionProvider sessionUrl = (SessionProvider)((Object)source);
            ProjectItem projectItem = (ProjectItem)this.holder.service.getProjectItem(hub.getProject());
            if (projectItem == null) {
                return;
            }
            // Swap the text between "session=" and "#" for a fresh session
            String session = sessionUrl.createSession(projectItem.getId(), true);
            String fixUrl = url.substring(0, start) + session + url.substring(end);
            if (refresh) {
                this.holder.reloadUrl(fixUrl);
            } else if (reload) {
                browser.loadURL(fixUrl);
            }
        }
    }
}
