/*
 * Panel slot that shows the server's process map page in an embedded browser and links it to the
 * panel controller. The constructor attaches five named page callbacks, a crash and load-failure
 * navigator, a load listener and a focus listener to one browser. loadDiagram builds the page URL
 * from a new session, the server base URL and the map id, while showDiagramIds and reset drive the
 * page by script. When the factory returns no browser the component is null, the browser methods
 * do nothing and loadDiagram returns false.
 */
package app.chooser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Component;
import java.util.ArrayList;

import app.browser.BrowserFactory;
import app.browser.NamedFunctionCallback;
import app.util.Logger2;
import v.jitpanel.JitPanelController;
import v.jitpanel.PanelSlot;
import app.project.Project;
import app.project.ProjectEvent;
import app.storage.Record;
import app.repository.ProjectItem;
import app.scrum.ScrumLauncher;
import app.server.ServerConnection;
import app.actions.ActionManager;
import app.actions.ViewDiagram;
import app.webaccess.SessionProvider;
import app.webaccess.UrlResolver;

class ProcessMapView
    implements PanelSlot {
  final Browser browser;
  private final BrowserView browserView;
  /**
   * Panel controller set through setController; the callbacks and listeners read it each time and
   * skip their work while it is null.
   */
  JitPanelController listener;
  final ProcessMapState controller;

  public ProcessMapView(ProcessMapState controller) {
    this.controller = controller;
    BrowserFactory factory = new BrowserFactory();
    browser = factory.createBrowser("JIT Process");
    if (browser != null) {
      browserView = new BrowserView(browser);
      ArrayList callbacks = new ArrayList();
      callbacks.add(new ImportActivityCallback(this));
      callbacks.add(new OpenStepCallback(this));
      callbacks.add(new DeleteStepCallback(this));
      callbacks.add(new CellSelectedCallback(this));
      callbacks.add(new GalleryShownCallback(this));
      // Each callback answers the page under the name its getName returns, and the navigator is
      // used when the browser crashes or fails to load.
      factory.configureBrowser(browser, browserView, (NamedFunctionCallback[]) callbacks.toArray(
        new NamedFunctionCallback[callbacks.size()]),
        new ProcessMapNavigator(this, controller));
      browser.addLoadListener(new ScrumInitListener(this, controller));
      FocusRefreshListener listener = new FocusRefreshListener(this, controller);
      browserView.addFocusListener(listener);
      // Children are read once here, so components the browser view adds later do not get the
      // focus listener.
      Component[] children = browserView.getComponents();
      for (int i = 0; i < children.length; i++) {
        children[i].addFocusListener(listener);
      }
    }
    else {
      browserView = null;
    }
  }

  public void setController(JitPanelController controller) {
    this.listener = controller;
  }

  public JitPanelController getController() {
    return listener;
  }

  public Component getComponent() {
    return browserView;
  }

  /**
   * Returns true only once the URL was handed to the browser; false when there is no browser, no
   * connected server project with sessions, no project item, still no scrum session after trying
   * to open one, or loadURL throws.
   */
  public boolean loadDiagram(int mapId, String stepId) {
    if (browser != null) {
      Project project = controller.controller.getProject();
      if (controller.controller.serverManager.isConnected() && Record
          .isSupported(project)) {
        ServerConnection md = controller.controller.serverManager.
            getConnection();
        if ((Object) md instanceof SessionProvider) {
          SessionProvider ts = (SessionProvider) (Object) md;
          ProjectItem pi = (ProjectItem) controller.controller.serverManager.getProjectItem(project);
          if (pi != null) {
            String session = ts.createSession(pi.getId(), true);
            String baseUrl = UrlResolver.getBaseUrl(
                controller.controller.serverManager);

            // When no scrum session exists yet, the launcher runs once and the check below is
            // repeated rather than assumed to pass.
            if (!ActionManager.getInstance().hasSession(ViewDiagram.JIT,
                                               ProjectEvent.Scrum)) {
              ScrumLauncher scrumOpener = new ScrumLauncher(false);
              scrumOpener.open(project);
            }

            if (ActionManager.getInstance().hasSession(ViewDiagram.JIT,
                                              ProjectEvent.Scrum)) {
              int projectId = ActionManager.getInstance().getRetryCount(ViewDiagram.JIT);
              // Example: map 7 and value 3 give baseUrl +
              // "/scrum.jsp?session=S#process-map:proj=3&map=7", plus "&gallery" when that step's
              // gallery was left open.
              String url = baseUrl +
                  "/scrum.jsp?session=" +
                  session + "#process-map:proj=" + projectId +
                  "&map=" + mapId;
              if (controller.galleryStepIds.contains(stepId)) {
                url = url + "&gallery";
              }
              try {
                browser.loadURL(url);
                // The step id is recorded only after a successful load, so GalleryShownCallback
                // tags the step actually shown.
                controller.currentStepId = stepId;
                return true;
              }
              catch (Exception e) {
                Logger2.error(e);
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Builds a script array of quoted ids; for example {"a", "b'c"} gives
   * processmap.highlightCells(['a', 'b\'c']); null or empty input gives an empty array, and a null
   * element becomes 'null'.
   */
  public void showDiagramIds(String[] stepIds) {
    if (browser != null) {
      String cells = "";
      if (stepIds != null && stepIds.length > 0) {
        for (int i = 0; i < stepIds.length; i++) {
          if (i > 0) {
            cells = cells + ", ";
          }
          // escaped so an id cannot break out of the script literal
          String id = String.valueOf(stepIds[i])
              .replace("\\", "\\\\")
              .replace("'", "\\'");
          cells = cells + "'" + id + "'";
        }
      }
      String js = "processmap.highlightCells([" + cells +
          "]);";
      browser.executeJavaScript(js);
    }
  }

  public void reset() {
    if (browser != null) {
      String js = "processmap.clearSelection();";
      browser.executeJavaScript(js);
    }
  }

  public void release() {
    if (browser != null) {
      // Loading a blank page leaves the map without disposing the browser.
      browser.loadURL("about:blank");
    }
  }
}
