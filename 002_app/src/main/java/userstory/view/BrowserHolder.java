package userstory.view;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import app.browser.BrowserFactory;
import app.browser.NamedFunctionCallback;
import app.repository.ProjectItem;
import app.server.SessionSource;
import app.service.ProjectService;
import app.webaccess.SessionProvider;
import app.workitem.WorkItemRef;

/**
 * The browser of the user-story container and its view: the team server's user-story board of the
 * container's project ("/uexceler/?session=S#/projects/ID", with a new session of the server signed
 * in to), whose page calls back into the container (the show-tab, select and bounds functions set on
 * its window) and initialises its board once loaded (FinishLoadListener); after a crash or a failed
 * load the page is opened again with a new session (SessionUrlRedirector). A page that cannot be
 * had (no browser, no server signed in to, a project the server does not know) is not loaded, and
 * the calls that load one answer false.
 */
class BrowserHolder {

    final UserStoryContainerPanel container;
    final ProjectService service;
    final Browser browser;
    private final BrowserView browserView;

    BrowserHolder(UserStoryContainerPanel container, ProjectService service) {
        this.container = container;
        this.service = service;
        BrowserFactory factory = new BrowserFactory();
        this.browser = factory.createBrowser("uexceler");
        this.browserView = this.browser != null ? new BrowserView(this.browser) : null;
        if (this.browser != null) {
            NamedFunctionCallback[] functions = new NamedFunctionCallback[] {
                new ShowScenarioTabFunction(this),
                new ShowStoryboardTabFunction(this),
                new ShowDesignTabFunction(this),
                new ShowOtherTabFunction(this),
                new SelectScenarioStepFunction(this),
                new SelectStoryboardFunction(this),
                new SetTabBoundsFunction(this),
                new DisconnectedFunction(this)
            };
            factory.configureBrowser(this.browser, this.browserView, functions, new SessionUrlRedirector(this));
            this.browser.addLoadListener(new FinishLoadListener(this));
        }
    }

    Browser getBrowser() {
        return browser;
    }

    BrowserView getBrowserView() {
        return browserView;
    }

    /** The address of the board's page at the path (after the project), with a new session; null where none can be had. */
    String pageUrl(String path) {
        SessionSource source = service.getSessionSource();
        Object item = service.getProjectItem(container.getHub().getProject());
        if (!(source instanceof SessionProvider) || !(item instanceof ProjectItem) || source.getServerUrl() == null) {
            return null;
        }
        String projectId = ((ProjectItem) item).getId();
        String session = ((SessionProvider) source).createSession(projectId, true);
        if (session == null) {
            return null;
        }
        String base = source.getServerUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/uexceler/?session=" + session + "#/projects/" + projectId + path;
    }

    private boolean load(String path) {
        if (browser == null) {
            return false;
        }
        String url = pageUrl(path);
        if (url == null) {
            return false;
        }
        browser.loadURL(url);
        return true;
    }

    /** Opens the page of the work item. */
    boolean navigate(WorkItemRef<?> ref) {
        return load("/userstories/" + ref.getId());
    }

    /** Opens the page of the user story of the number. */
    boolean navigate(int code) {
        return load("/userstories/" + code);
    }

    /** Opens the board. */
    boolean checkOnline() {
        return load("");
    }

    /** Opens the board as the server keeps it for work offline. */
    boolean checkOffline() {
        return load("/offline");
    }

    /** Opens the board again, with a new session. */
    boolean reload() {
        return load("");
    }

    /** Loads the address in the browser. */
    public void reloadUrl(String url) {
        if (browser != null) {
            browser.loadURL(url);
        }
    }
}
