/*
 * Recovers the process map browser after a crash or a failed load by replacing the session in its
 * URL with a fresh one for the current server project. After a crash the old browser is disposed,
 * the panel is refreshed to obtain a new slot, and that slot loads the URL. After a load failure
 * the same browser reloads it. Nothing happens unless the URL holds a session and there is a
 * connected server that provides sessions and a project item.
 */
package app.chooser;

import com.teamdev.jxbrowser.chromium.Browser;

import app.browser.BrowserFactory;
import app.browser.BrowserRecoveryHandler;
import v.jitpanel.JitPanelController;
import v.jitpanel.PanelSlot;
import v.jitpanel.PanelSlotRegistry;
import app.project.Project;
import app.storage.Record;
import app.repository.ProjectItem;
import app.server.ServerConnection;
import app.webaccess.SessionProvider;

class ProcessMapNavigator
    implements BrowserRecoveryHandler {
  final ProcessMapView processView;

  final ProcessMapState controller;

  ProcessMapNavigator(ProcessMapView processView, ProcessMapState controller) {
    this.processView = processView;
    this.controller = controller;
  }

  public void recoverFromCrash(Browser browser, String url) {
    navigateWithSession(browser, url, true, false);
  }

  public void recoverFromLoadFailure(Browser browser, String url) {
    navigateWithSession(browser, url, false, true);
  }

  private void navigateWithSession(Browser browser, String url, boolean showOnPanel, boolean shouldLoad) {
    //grab-old-session
    int start = url.indexOf("session=");
    // Example: in "x?session=abc#map" the text from just after "session=" up to "#" is "abc",
    // which is replaced to give "x?session=NEW#map"; a URL with no "#" after the session, or
    // beginning with "session=", is left alone.
    if (start > 0) {
      start += "session=".length();
      int end = url.indexOf("#", start);
      if (end >= 0) {
        Project project = processView.controller.controller.getProject();
        if (processView.controller.controller.serverManager.isConnected() && Record.isSupported(project)) {
          ServerConnection md = processView.controller.controller.serverManager.getConnection();
          if ((Object) md instanceof SessionProvider) {
            SessionProvider ts = (SessionProvider) (Object) md;
            //create/grab new session
            ProjectItem pi = (ProjectItem) processView.controller.controller.serverManager.getProjectItem(project);
            if (pi != null) {
              String session = ts.createSession(pi.getId(), true);
              //rebuild url
              url = url.substring(0, start) + session + url.substring(end);
              if (showOnPanel) {
                JitPanelController pc = processView.listener;
                if (pc != null) {
                  PanelSlotRegistry registry = PanelSlotRegistry.getInstance();
                  // The current slot is cleared and the old browser disposed before refresh, so
                  // refresh and getCurrentSlot(true) can supply a new slot; only a ProcessMapView
                  // slot with a browser gets the URL.
                  registry.clearCurrentSlot();
                  BrowserFactory.disposeBrowser(processView.browser);
                  pc.refresh();
                  PanelSlot slot = PanelSlotRegistry.getInstance().getCurrentSlot(true);
                  if (slot instanceof ProcessMapView) {
                    ProcessMapView psv = (ProcessMapView) slot;
                    if (psv.browser != null) {
                      psv.browser.loadURL(url);
                    }
                  }
                }
              }
              else if (shouldLoad) {
                browser.loadURL(url);
              }
            }
          }
        }
      }
    }
  }
}
