/*
 * Browser holder whose reloadUrl replaces the container's browser outright. It removes the old
 * view, disposes the old browser, asks the container for a fresh holder, adds that view and loads
 * the url in it, then revalidates and repaints.
 */
package userstory.view;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import app.browser.BrowserFactory;
import app.service.ProjectService;

class ReloadingBrowserHolder
extends BrowserHolder {
    final ProjectService projectService;
    final UserStoryContainerPanel container;

    /**
     * The container and the service each arrive twice; the first container and the second service
     * are kept here, the other two go to the superclass.
     */
    ReloadingBrowserHolder(UserStoryContainerPanel container, UserStoryContainerPanel containerPanel, ProjectService projectService, ProjectService projectService2) {
        super(containerPanel, projectService);
        this.container = container;
        this.projectService = projectService2;
    }

    // Throws the current browser away and loads the url in a new one
    @Override
    public void reloadUrl(String Uistory) {
        Browser oldBrowser = this.container.browserHolder.getBrowser();
        BrowserView browserView = this.container.browserHolder.getBrowserView();
        if (browserView != null) {
            this.container.contentPanel.remove(browserView);
        }
        if (oldBrowser != null) {
            BrowserFactory.disposeBrowser(oldBrowser);
        }
        // createBrowserHolder builds another ReloadingBrowserHolder, so after this line this
        // object is no longer the container's holder and later reloads run through the new one.
        this.container.browserHolder = this.container.createBrowserHolder(this.projectService);
        Browser newBrowser = this.container.browserHolder.getBrowser();
        BrowserView newBrowserView = this.container.browserHolder.getBrowserView();
        if (newBrowserView != null) {
            this.container.contentPanel.add(newBrowserView);
        }
        if (newBrowser != null) {
            newBrowser.loadURL(Uistory);
        }
        this.container.revalidate();
        this.container.repaintBrowserView();
    }
}
