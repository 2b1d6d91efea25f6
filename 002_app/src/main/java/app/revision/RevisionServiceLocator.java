package app.revision;

import app.compare.CompareService;
import app.compare.SavedRevisionCompare;
import app.context.ApplicationContext;
import app.core.EventKind;
import app.events.EventBus;
import app.events.LogEvent;
import app.i18n.Translator;

/**
 * Where the program's parts find the revision services. So far: the notifications, which go to
 * the user's message pane.
 */
public final class RevisionServiceLocator {

    private static final RevisionServiceLocator instance = new RevisionServiceLocator();

    private RevisionServiceLocator() {
    }

    private volatile RevisionService service;

    private volatile app.ui.VcsClient vcsClient;

    /** The team server's version control client of the running workbench; null while none is signed in. */
    public app.ui.VcsClient getVcsClient() {
        return session.isConnected() ? vcsClient : null;
    }

    public void setVcsClient(app.ui.VcsClient vcsClient) {
        this.vcsClient = vcsClient;
    }

    private volatile ComponentFactory factory;

    /** The team platform's factory of diagram window components; null while no team platform client handed one in. */
    public ComponentFactory getFactory() {
        return factory;
    }

    /** Set by the team platform's client as it starts. */
    public void setFactory(ComponentFactory factory) {
        this.factory = factory;
    }

    public static RevisionServiceLocator getInstance() {
        return instance;
    }

    private final Inspector inspector = new Inspector();

    /** The property inspector of the workbench: it shows the view made active in it. */
    public Inspector getInspector() {
        return inspector;
    }

    /** The view whose selection the property inspector shows; null for none. */
    public static final class Inspector {
        private volatile java.awt.Component activeComponent;

        public java.awt.Component getActiveComponent() {
            return activeComponent;
        }

        public void setActiveComponent(java.awt.Component component) {
            this.activeComponent = component;
        }
    }

    /**
     * The running workbench's service; null until the workbench has registered one.
     */
    public RevisionService getService() {
        return service;
    }

    private final DetailService detailService = new DetailService();

    /** Opens the details of use cases. */
    public DetailService getDetailService() {
        return detailService;
    }

    /** The service, as the grid's delete names it. */
    public RevisionService getRevisionService() {
        return service;
    }

    /** The user's workspace, where documents are opened. */
    public app.workspace.Workspace getWorkspace() {
        return app.workspace.Workspace.getInstance();
    }

    public void setService(RevisionService service) {
        this.service = service;
    }

    /** Opens a change of several steps that undo takes back as one; nests. */
    public void beginUpdate() {
        ApplicationContext.getInstance().beginTransaction();
    }

    /** Closes the change that beginUpdate opened. */
    public void endUpdate() {
        ApplicationContext.getInstance().endTransaction();
    }

    private final CompareService compareService = new SavedRevisionCompare();

    /** Compares a project's revisions (the revision-diff report in document templates): through the team-work repository where it is the version control. */
    public CompareService getCompareService() {
        return vcsClient instanceof CompareService ? (CompareService) vcsClient : compareService;
    }

    private final TeamSession session = new TeamSession();

    private final app.platform.link.LinkageService linkageService = new app.platform.link.LinkageService(session);

    /** The linkages of model elements with their records on the A³ platform (through the team server signed in to). */
    public app.platform.link.LinkageService getLinkageService() {
        return linkageService;
    }

    /** The user's sign-in with the team server (empty until signed in). */
    public TeamSession getSession() {
        return session;
    }

    private final FileLocations fileLocations = new FileLocations();

    /** Where the projects' attached files are kept. */
    public FileLocations getRoot() {
        return fileLocations;
    }

    /** Turns the paths the user types (export folders) into folders. */
    public FileLocations getResolver() {
        return fileLocations;
    }

    /**
     * Posts a licence notification of the given kind to the message pane.
     */
    public void showNotification(int variant) {
        EventBus.getInstance().publish(LogEvent.create(LogEvent.INFO,
            Translator.getInstance().translate("License notification") + " " + variant));
    }

    /** The bus the workbench's user-interface events are posted on. */
    public EventBus getEventBus() {
        return EventBus.getInstance();
    }

    /**
     * Publishes what a view holds for the kind (for a selection, the elements or the diagram now
     * selected) on the event bus.
     */
    public void publish(EventKind kind, Object[] items) {
        EventBus.getInstance().publish(items);
    }

    private final java.util.List<app.revision.ApplicationContext> revisionListeners =
            new java.util.concurrent.CopyOnWriteArrayList<app.revision.ApplicationContext>();

    /** Listens to the project's revisions: told when an update brought the server's. */
    public void addListener(app.revision.ApplicationContext listener) {
        revisionListeners.add(listener);
    }

    public void removeListener(app.revision.ApplicationContext listener) {
        revisionListeners.remove(listener);
    }

    /** Tells the listeners that the project's revisions changed. */
    public void fireRevisionsChanged() {
        for (app.revision.ApplicationContext listener : revisionListeners) {
            listener.revisionsChanged();
        }
    }
}
