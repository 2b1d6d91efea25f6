package app.chooser;

import app.reverse.ReverseEngine;
import app.reverse.ReversedPackages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import app.box.Dialogs;
import app.editor.EditorView;
import app.processtree.ModelTreePanel;
import app.frame.DiagramFrame;
import app.config.AppConfig;
import app.i18n.Translator;
import app.menu.AcceleratorMenu;
import app.menuui.ViewMenu;
import app.project.NamingConverter;
import app.project.Project;
import app.project.options.ProjectOptionsDialog;
import app.projects.MainWindow;
import app.query.Query;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;
import app.storage.StorageItem;
import app.welcome.WelcomePage;
import app.actions.MenuCommand;
import app.actions.ViewDiagram;
import app.sync.login.SyncManager;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.workspace.Workspace;

/**
 * The workbench's controller: its main window and the project shown in it, with the project
 * commands of the main window's menu.
 */
public class ProjectContext implements app.environment.EnvironmentInfo {

    static final String PROJECT_EXTENSION = "vpp";

    final MainWindow mainFrame;

    Project project;

    /**
     * The user's workspace, the folder the project dialogs start in.
     */
    final Workspace workspace = Workspace.getInstance();

    final LicenseHost licenseHost = new LicenseHost(this);

    /**
     * The diagram editors: the project's diagrams open in windows of the desktop.
     */
    final EditorRuntime editorRuntime = new EditorRuntime(this);

    /** Sets the shell's open, source and export handlers on each project's diagrams (Project's default listener). */
    final DiagramListener diagramListener = new DiagramListener(this);

    /** Answers the events and requests of the model trees (ProjectEventListener). */
    final ProjectEventListener projectEventListener = new ProjectEventListener(this);

    /** How the open project may be worked on. */
    final ModeManager modeManager = new ModeManager(this);

    /** The import and export of projects that the trees' requests ask for. */
    final ProjectTransfer transferHandler = new ProjectTransfer(this);

    /** The overview of the diagram in front, made for the project shown on first use. */
    final LazyViewerHandle viewerHandle = new LazyViewerHandle(this);

    /** The user's sign-in with the team server, whose web access pages (the process map) open with its sessions. */
    final app.revision.TeamSession serverManager = RevisionServiceLocator.getInstance().getSession();

    private final JLabel statusLabel = new JLabel(" ");

    /**
     * The project life cycle's listener (ProjectStateListener): told as a file starts loading, as
     * a project is shown and the one before closed, of the shown project's events and its diagrams.
     */
    private final ProjectStateListener stateListener = new ProjectStateListener(this);

    /** Whether a project was shown before; whether a team-work project may be reopened in the projects browser. */
    boolean firstOpenDone;
    boolean reopenAllowed;

    /** Before a copy of the project is written: the workbench's settings go into it, its pending changes are handed on. */
    final SettingsApplier settingsApplier = new SettingsApplier(this);
    final PendingChanges changeTracker = new PendingChanges(this);

    /** The editors of the project: the diagram windows, the documentation and plug-in properties editors. */
    final DiagramEditor toolManager = editorRuntime.getDiagramEditor();

    /** What the storyboard's window asks of the desktop: its wireframe opened in a diagram window of its own. */
    final app.storyboard.StoryboardModelAccess modelAccess = new ModelAccess(this);

    /** An update that brought the team server's revisions signals a refresh: the open diagrams are drawn again (ViewRefreshHandler). */
    private final app.revision.ApplicationContext revisionsRefresh =
        () -> javax.swing.SwingUtilities.invokeLater(new ViewRefreshHandler(this)::onRefresh);

    /** The unsaved changes' mark of the window title. */
    final SaveIndicator saveIndicator = new SaveIndicator(this);

    /** The main window as the commands see it. */
    private final WorkbenchView view;

    /** The window shows it is busy while the team server's work runs (logIn, updateFromServer). */
    private final PanelToggle busyState = new PanelToggle(this);

    /** Brings the menus and the edit counters up to date on the event thread, once per trigger. */
    final RefreshScheduler refreshScheduler = new RefreshScheduler(this);

    /** How far an element drawn from a shape may be changed, by the shape's diagram (Edit > Repeat Create Shape asks). */
    final app.access.ElementLevelProvider elementLevels = new LevelMapper(this);

    /** Project > Query Diagrams... writes the project's diagrams through it. */
    private final QueryManager queryManager = new QueryManager(this);

    private String licenseStatus;

    public ProjectContext(MainWindow mainFrame) {
        this.mainFrame = mainFrame;
        this.view = new WorkbenchView(mainFrame, editorRuntime.getDiagramEditor());
        teamworkClient = new app.repository.ProjectService(mainFrame.getProjectService(), new File(workspace.getDirectory(), ".teamwork"));
        mainFrame.setEditorManager(new EditorManager(this));
        workspace.setDiagramDesktop(editorRuntime.getDiagramEditor());
        setUpShell();
        mainFrame.setJMenuBar(createMenuBar());
        mainFrame.setStatusComponent(statusLabel);
        addProjectListener(stateListener);
        toolManager.addDiagramChangeListener(saveIndicator);
        mainFrame.getContentPane().add(editorRuntime.navigator.centricPanel, java.awt.BorderLayout.EAST);
        // a window opens inside the desktop and stays there as the strip narrows it: its title buttons reachable
        mainFrame.getDesktop().addContainerListener(new java.awt.event.ContainerAdapter() {
            @Override
            public void componentAdded(java.awt.event.ContainerEvent e) {
                if (e.getChild() instanceof JInternalFrame) {
                    fitInDesktop((JInternalFrame) e.getChild());
                }
            }
        });
        mainFrame.getDesktop().addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                for (JInternalFrame frame : mainFrame.getDesktop().getAllFrames()) {
                    fitInDesktop(frame);
                }
            }
        });
        mainFrame.setProjectOpener(this::openProject);
        setSharedResources(true);
        RevisionServiceLocator.getInstance().addListener(revisionsRefresh);
        mainFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                requestExit();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                RevisionServiceLocator.getInstance().removeListener(revisionsRefresh);
            }
        });
    }

    /** Moves and, where it is larger, shrinks the window into the desktop (a maximized or iconified one is left). */
    private void fitInDesktop(JInternalFrame frame) {
        java.awt.Dimension desk = mainFrame.getDesktop().getSize();
        if (desk.width <= 0 || desk.height <= 0 || frame.isMaximum() || frame.isIcon()) {
            return;
        }
        int width = Math.min(frame.getWidth(), desk.width), height = Math.min(frame.getHeight(), desk.height);
        frame.setBounds(Math.max(0, Math.min(frame.getX(), desk.width - width)), Math.max(0, Math.min(frame.getY(), desk.height - height)), width, height);
    }

    /**
     * Runs the licence check of the start: true when the program goes on, with a licence or as an
     * evaluation.
     */
    public boolean checkLicense() {
        return licenseHost.checkLicense(false);
    }

    /**
     * Shows which licence the program runs with, in the title.
     */
    public void setLicenseStatus(String status) {
        licenseStatus = status;
        if (project != null) {
            showState(null);
        }
    }

    public Project getProject() {
        return project;
    }

    QueryManager getQueryManager() {
        return queryManager;
    }

    public EditorRuntime getEditorRuntime() {
        return editorRuntime;
    }

    /** Shows the diagram in its editor, opening one when it has none, and brings it to the front. */
    public void goToDiagram(Diagram diagram) {
        editorRuntime.getDiagramEditor().openDiagram(diagram);
    }

    /** Shows the element's diagram in front, with the element selected in it. */
    public void goToElement(DiagramElement2 element) {
        Diagram diagram = element.getDiagram();
        goToDiagram(diagram);
        diagram.setSelectedElement(element);
    }

    /**
     * Shows the workspace's project files (OwnedPanel) in a window of its own; the one chosen opens
     * in the workbench once the open project may close, and the window goes.
     */
    javax.swing.JDialog showWorkspaceProjects() {
        javax.swing.JDialog dialog = new javax.swing.JDialog(mainFrame, translate("Workspace Projects"));
        app.viewer.ViewerData data = new app.viewer.ViewerData(workspace.getDirectory().getPath(), file -> {
            boolean opened = confirmClose() && openProject(file);
            if (opened) {
                dialog.dispose();
            }
            return opened;
        });
        dialog.getContentPane().add(new OwnedPanel(this, project, mainFrame.getProjectService(), data));
        dialog.setSize(420, 320);
        dialog.setLocationRelativeTo(mainFrame);
        dialog.setVisible(true);
        return dialog;
    }

    /**
     * Shows a resource in a window of the desktop (Project > Open Resource...): a file of the project,
     * a file: or web address, or a diagram's picture ("diagram:" and its name), as ProviderFactory
     * finds it; an image shows as such, anything else as text. Null, with a message, where no
     * resource of the name can be read.
     */
    JInternalFrame showResource(String name) {
        app.workspace.ResourceProvider provider = ProviderFactory.getInstance().resolveProvider(project, name);
        byte[] data = null;
        if (provider != null) {
            try (java.io.InputStream in = provider.openStream()) {
                data = in.readAllBytes();
            } catch (IOException e) {
                app.util.Logger2.warn(e);
            }
        }
        if (data == null) {
            Dialogs.showError(mainFrame, translate("No resource to read") + ": " + name);
            return null;
        }
        java.awt.image.BufferedImage image = null;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
        } catch (IOException e) {
            // not an image: shown as text
        }
        Component view;
        if (image != null) {
            view = new JLabel(new javax.swing.ImageIcon(image));
        } else {
            javax.swing.JTextArea text = new javax.swing.JTextArea(new String(data, java.nio.charset.StandardCharsets.UTF_8), 16, 50);
            text.setEditable(false);
            view = text;
        }
        JInternalFrame frame = new JInternalFrame(name, true, true, true, true);
        frame.setName(name);
        frame.getContentPane().add(new javax.swing.JScrollPane(view));
        frame.pack();
        mainFrame.addFrame(frame);
        return frame;
    }

    /**
     * Edit > Jump to Target...: asks for a diagram type the project's diagrams can be jumped into
     * (DiagramTypeProvider), then for one of the element names those diagrams show, and opens the
     * element chooser searching for it; where there is nothing to choose, it says so.
     */
    void showJumpTargets() {
        app.jump.JumpTargetProvider targets = new DiagramTypeProvider(this);
        String[] types = targets.getDiagramTypes();
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (String type : types != null ? types : new String[0]) {
            if (project.getDiagramSet().getDiagramsOfType(type).length > 0) {
                shown.add(type);
            }
        }
        if (shown.isEmpty()) {
            Dialogs.showInfo(mainFrame, translate("No diagram to jump into"));
            return;
        }
        Object type = JOptionPane.showInputDialog(mainFrame, translate("Diagram type"), translate("Jump to Target"),
            JOptionPane.QUESTION_MESSAGE, null, shown.toArray(), shown.get(0));
        String[] names = type == null ? null : targets.getTargetNames(type.toString());
        if (type != null && names == null) {
            Dialogs.showInfo(mainFrame, translate("The diagrams of the type show no named element"));
        }
        Object name = names == null ? null : JOptionPane.showInputDialog(mainFrame, translate("Element"), translate("Jump to Target"),
            JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
        if (name != null) {
            showElementChooser(name.toString());
        }
    }

    /** Opens the element chooser over the project's diagrams, shapes and model elements. */
    void showElementChooser() {
        showElementChooser(null);
    }

    /** The element chooser, searching for the text; without one, for the clipboard's. */
    private void showElementChooser(String search) {
        ElementChooser chooser = new ElementChooser(mainFrame, new ElementChooserModel(this, false), (char) 0);
        // a name copied before (the clipboard's one short line) starts the search
        String copied = search != null ? search : ProbeUtil.probeStringResult();
        if (copied != null) {
            chooser.getField().setText(copied);
            chooser.getField().selectAll();
        }
        chooser.setVisible(true);
    }

    /**
     * Opens the element: the diagram that shows it comes to the front with it selected; where no
     * diagram shows it, the parent window says so.
     */
    void openElement(Component parent, app.workitem.transit.ModelElement2 element) {
        if (app.workitem.transit.ElementOpener.open(element, project.getDiagramSet()) == null) {
            JOptionPane.showMessageDialog(parent, translate("No diagram shows the element") + ": " + element.getName(),
                translate("Open"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Opens what the bookmark marks: a diagram in its window in front, an element in the diagram
     * that shows it; a bookmark whose target is gone says so.
     */
    void openBookmark(app.workitem.transit.ModelElement bookmark, DiagramEditor navigator) {
        app.workitem.transit.ModelElement2 target = ((app.model.BookmarkElement) bookmark).getTarget();
        if (target instanceof Diagram) {
            navigator.openDiagram((Diagram) target);
        } else if (target != null) {
            openElement(mainFrame, target);
        } else {
            JOptionPane.showMessageDialog(mainFrame, translate("The bookmarked element is gone") + ": " + bookmark.getNickname(),
                translate("Bookmarks"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /** Shows or hides the legend of the diagram surface (ToggleAction); parent is the window asking. */
    void toggleDiagram(app.priromex.DiagramEditor editor, Component parent) {
        if (editor == null || !editor.isToggleable()) {
            Dialogs.showWarning(parent, translate("The legend of this diagram cannot be switched"));
            return;
        }
        editor.setLegendVisible(!editor.isLegendVisible());
    }

    /** The main window as the commands see it. */
    WorkbenchView getViewManager() {
        return view;
    }

    WorkbenchView getView() {
        return view;
    }

    public MainWindow getMainWindow() {
        return mainFrame;
    }

    public JFrame getFrame() {
        return mainFrame;
    }

    /**
     * Replaces the open project with a new, empty one.
     */
    public void newProject() {
        if (confirmClose()) {
            showProject(new Project());
        }
    }

    /**
     * Opens the project file; the open project stays when the file can't be read.
     */
    public boolean openProject(File file) {
        Project opened = new Project();
        opened.addListener(stateListener);
        stateListener.projectLoading(opened);
        editorRuntime.getDiagramEditor().watchLoad(opened);
        if (opened.openProject(file, false)) {
            if (project != null) {
                project.closeProject();
            }
            showProject(opened);
            return true;
        }
        opened.removeProjectListener(stateListener);
        // the load has told why it refused a file it read (Project.openProject); one that is not there it never reads
        if (!file.exists()) {
            Dialogs.showError(mainFrame, translate("Cannot open project") + ": " + file.getPath());
        }
        return false;
    }

    /** Brings the project shown up to date from the team server (Teamwork > Update), waiting until that is done. */
    void synchronize() {
        try {
            updateFromServer().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Saves the project to its file, asking for one when it has none yet.
     */
    public boolean saveProject() {
        File file = project.getProjectFile();
        if (file == null) {
            file = chooseFile(true);
            if (file == null) {
                return false;
            }
            return saveProjectAs(file);
        }
        // a project of the team-work workspace gets the user's write access first (ProjectSaveHandler)
        boolean[] saved = new boolean[1];
        new ProjectSaveHandler(this).saveThenNotify(mainFrame, (ready, parent) -> saved[0] = ready.saveProject(null));
        showState(saved[0] ? translate("Project saved") : translate("Cannot save project"));
        refreshScheduler.trigger();
        return saved[0];
    }

    public boolean saveProjectAs(File file) {
        if (!file.getName().contains(".")) {
            file = new File(file.getPath() + "." + PROJECT_EXTENSION);
        }
        // a project of the team-work workspace saved as a local file: its user stories go along as the user says (TeamworkSaveListener)
        File from = project.getProjectFile();
        TeamworkSaveListener teamwork = null;
        if (from != null && getServer().findByPath(from.getAbsolutePath()) != null && getServer().findByPath(file.getAbsolutePath()) == null) {
            boolean keep = JOptionPane.showConfirmDialog(mainFrame, translate("Keep the project's user stories with the local copy?"),
                translate("Save as"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
            teamwork = new TeamworkSaveListener(this, keep, keep);
            project.addListener(teamwork);
        }
        boolean saved = project.saveToProjectFile(file, null);
        project.removeProjectListener(teamwork);
        showState(saved ? translate("Project saved") : translate("Cannot save project"));
        return saved;
    }

    /**
     * Closes the main window and ends the program once the user lets the project go.
     */
    public boolean requestExit() {
        if (!confirmClose()) {
            return false;
        }
        shutdown();
        return true;
    }

    /**
     * The workbench's services in the program-wide registries, given (shared) or taken back: the
     * revision service, the JIT panel's process map view, the text store of the work items' HTML
     * text and the archive's process provider.
     */
    void setSharedResources(boolean shared) {
        // each project's diagrams get the shell's handlers (DiagramListener)
        Project.setDefaultListener(shared ? diagramListener : null);
        RevisionServiceLocator.getInstance().setService(shared ? new WorkbenchService() : null);
        // the process map page of the team server's web access, the view the JIT panel shows
        v.jitpanel.PanelSlotRegistry.getInstance().setProvider(shared ? new ProcessMapState(this) : null);
        // the images of the work items' HTML text go along when the text is copied to another project
        app.workitem.transit.HtmlTextArtifact.setHandler(shared ? new ImageSourceRewriter(this) : null);
        // the archive's process provider: the workbench's loads, copies and openings of the processes' diagrams and artifacts
        app.archive.ArchiveSupport.setProcessProvider(shared ? new ElementLoader(this) : null);
    }

    /**
     * Closes the main window, once the application's dispose handler (ProjectDisposeHandler) has closed
     * the project shown and taken the workbench's services back (a start the licence refuses ends
     * before any project is shown, with nothing to close); a standalone run ends with it.
     */
    public void shutdown() {
        if (project != null) {
            new ProjectDisposeHandler(this).disposed();
        }
        mainFrame.dispose();
        if (AppConfig.getInstance().isStandalone()) {
            System.exit(0);
        }
    }

    /**
     * Opens the UeXceler window of the open project in the desktop (app.sync.login.UeXcelerFrame): the
     * user-story board of the team server in its browser view while the project is a Scrum project
     * online, else its use case, statement, story and sprint tabs, or the message that it is offline;
     * it is returned.
     */
    public app.sync.login.UeXcelerFrame showUeXceler() {
        // the user-story views open the project's user stories: its database, made where the project is online
        app.userstory.UserStoryOpener.open(project);
        app.sync.login.UeXcelerFrame frame = new app.sync.login.UeXcelerFrame(project, this);
        frame.setBounds(30, 30, 1000, 700);
        mainFrame.addFrame(frame);
        return frame;
    }

    /** The team server's service of the workbench (its address and sign-in). */
    public app.service.ProjectService getServer() {
        return mainFrame.getProjectService();
    }

    /**
     * Takes the user's hold on the open project at the team server (where signed in), so that the
     * project may be written there.
     */
    void requestWriteAccess() {
        app.service.ProjectService service = getServer();
        app.repo.ProjectEntry entry = service.findEntry(project.getProjectId());
        showState(translate(entry != null && service.getLock(entry, false) != null ? "Write access held" : "No write access"));
    }

    /** A sub-diagram's surface draws it as a diagram of a sub level (under its task or phase). */
    void attachEditor(app.diagram.SubDiagram sd, app.priromex.DiagramEditor ve) {
        ve.setSubLevelDiagram(true);
    }

    /** The session starts afresh: the passing views are closed and nothing is left to undo. */
    void resetSession() {
        sessionManager.closeTransientViews();
        EditorRuntime.reset();
    }

    /** A file asked for in the file dialog over the request's owner, from the workspace's folder. */
    void handleRequest(app.requests.DialogRequest request) {
        JFileChooser chooser = new JFileChooser(workspace.getDirectory());
        chooser.setDialogTitle(request.title);
        int answer = request.save ? chooser.showSaveDialog(request.owner) : chooser.showOpenDialog(request.owner);
        request.result = answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /** A project file asked for in the project file dialog over the request's owner. */
    void handleProjectRequest(app.requests.DialogRequest request) {
        request.result = chooseFile(request.owner != null ? request.owner : mainFrame, request.save);
    }

    /** The open project's setting under the key, or null. */
    Object lookup(String key) {
        return project.getSettingsStore().get(key);
    }

    /** The index of the option the user answers the question by; -1 when the dialog is closed. */
    int askUser(Component owner, String title, String message, String[] options) {
        return JOptionPane.showOptionDialog(owner != null ? owner : mainFrame, message, title, JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, options, options != null && options.length > 0 ? options[0] : null);
    }

    /**
     * Relates the source to the target by a new relationship of the kind (a model type whose
     * relationship has a from and a to end), under the source; nothing for a kind that is none.
     */
    void link(app.workitem.transit.ModelElement2 source, app.workitem.transit.ModelElement2 target, String kind) {
        app.workitem.transit.ModelElement2 made = project.getProjectModel().createElement(kind, true);
        if (made instanceof app.workitem.transit.SimpleRelationshipModel && source instanceof app.workitem.transit.RelationEndpoint
                && target instanceof app.workitem.transit.RelationEndpoint) {
            ((app.workitem.transit.SimpleRelationshipModel) made).setSource((app.workitem.transit.RelationEndpoint) source);
            ((app.workitem.transit.SimpleRelationshipModel) made).setTarget((app.workitem.transit.RelationEndpoint) target);
            source.addChild(made);
        } else if (made != null) {
            made.delete();
        }
    }

    /** The window that holds the component (the component itself where it is one). */
    java.awt.Window getOwnerWindow(Component component) {
        return component instanceof java.awt.Window ? (java.awt.Window) component : javax.swing.SwingUtilities.getWindowAncestor(component);
    }

    /** The running application: this workbench. */
    ProjectContext getApplication() {
        return this;
    }

    /** What the exports take the open project from: this workbench (Project.getDataSource). */
    app.environment.EnvironmentInfo currentEnvironment() {
        return this;
    }

    /** The workbench whose windows show this context's project: this context. */
    public ProjectContext getWorkbench() {
        return this;
    }

    /** Opens diagrams of the UeXceler work in the workbench's diagram windows. */
    public app.ucdiagram.DiagramManager getDiagramManager() {
        return new app.ucdiagram.DiagramManager(editorRuntime.getDiagramEditor());
    }

    /** The diagram in front where it holds results (the UeXceler window's); null otherwise. */
    public app.diagram.ResultHolder getActiveDiagram() {
        app.editor.Editor editor = editorRuntime.getDiagramEditor().getActiveEditor();
        return editor != null && editor.getDiagram() instanceof app.diagram.ResultHolder ? (app.diagram.ResultHolder) editor.getDiagram() : null;
    }

    public MainWindow getMainFrame() {
        return mainFrame;
    }

    /** Ends the edit of a table cell that has the focus, keeping what was typed. */
    public void commitEditing() {
        java.awt.Component owner = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        javax.swing.JTable table = owner instanceof javax.swing.JTable ? (javax.swing.JTable) owner
                : (javax.swing.JTable) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JTable.class, owner);
        if (table != null && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Shows the start page of the open project in a window of the desktop.
     */
    public void showWelcome() {
        JInternalFrame frame = new JInternalFrame(translate("Start Page"), true, true, true, true);
        frame.setName("Start Page");
        frame.setContentPane(new WelcomePage(project).getView());
        frame.setBounds(20, 20, 1000, 700);
        mainFrame.addFrame(frame);
    }

    /**
     * Runs what follows the start once the main window and its project are up: the sign-in to the
     * team server without a prompt (AutoLoginLauncher), which connects the project's user-story
     * work where the server keeps the project.
     */
    public void runStartupHooks() {
        app.startup.StartupHook autoLogin = new AutoLoginLauncher(this);
        autoLogin.execute();
    }

    /**
     * Shows the process tree of the open project (its process maps with their phases, groups and
     * steps) in a window of the desktop.
     */
    public void showProcessMaps() {
        EditorView view = project.getEditorView() != null ? project.getEditorView() : new EditorView(project);
        ModelTreePanel tree = new ModelTreePanel(view);
        tree.loadModel(project);
        JInternalFrame frame = new JInternalFrame(translate("Process Maps"), true, true, true, true);
        frame.setName("Process Maps");
        frame.setContentPane(tree.getPanel());
        frame.setBounds(60, 60, 320, 480);
        // the expansion and selection are kept for the project's next window
        frame.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
                tree.saveState();
            }
        });
        mainFrame.addFrame(frame);
    }

    /**
     * The work items and form fillings of the open project (app.export.WorkItemListPanel: a card
     * per item by category, with create, open, rename, delete and export) in a window.
     */
    public void showWorkItems() {
        app.export.WorkItemListPanel list = new app.export.WorkItemListPanel(project);
        list.reload();
        Diagram beside = app.workitem.WorkItemTracker.getInstance().getDiagram();
        JInternalFrame frame = new JInternalFrame(translate("Work Items") + (beside != null ? " - " + beside.getName() : ""), true, true, true, true);
        frame.setName("Work Items");
        frame.setContentPane(list);
        frame.setBounds(100, 100, 480, 400);
        mainFrame.addFrame(frame);
    }

    /**
     * The project's storyboard (app.ixrerix.StoryboardPanel, made by the project's storyboard factory)
     * in a window: a wireframe to pick, or a new one offered when the project has none, then edited
     * in it.
     */
    public void showStoryboard() {
        app.ixrerix.StoryboardPanel storyboard = (app.ixrerix.StoryboardPanel) new DiagramFactory(this).createStoryboard(translate("Storyboard"), null);
        JInternalFrame frame = new JInternalFrame(translate("Storyboard"), true, true, true, true);
        frame.setName("Storyboard");
        frame.setContentPane((java.awt.Container) storyboard.asComponent());
        // the storyboard's states, a card each along its foot
        ui.cur.CardHost cards = new ui.cur.CardHost(0.5);
        storyboard.add(cards, java.awt.BorderLayout.SOUTH);
        storyboard.getModel().addPropertyChangeListener(e -> cards.showStates(storyboard.getModel()));
        // Open in Window: the wireframe shown becomes a node of the storyboard, a diagram window
        // in front on the desktop
        JMenuItem inWindow = new JMenuItem(translate("Open in Window"));
        inWindow.setName("Open in Window");
        inWindow.addActionListener(e -> {
            Object showing = storyboard.getModel().getShowingDiagram();
            app.storyboard.StoryNode node = showing instanceof Diagram ? modelAccess.createNode((Diagram) showing) : null;
            if (node instanceof app.priromex.EditorWindow) {
                modelAccess.setActiveBoard(node, ((app.priromex.EditorWindow) node).getEditor());
                modelAccess.fireChanged();
            }
        });
        JMenu wireframe = new JMenu(translate("Wireframe"));
        wireframe.add(inWindow);
        JMenuBar bar = new JMenuBar();
        bar.add(wireframe);
        frame.setJMenuBar(bar);
        frame.setBounds(80, 80, 640, 480);
        frame.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
                storyboard.stopEditing();
            }
        });
        mainFrame.addFrame(frame);
        storyboard.startEditing();
        storyboard.selectDiagram(null);
    }

    /**
     * The project's web diagrams on the team server (app.diagram.loader.WebDiagramsDialog, for a
     * project on the trunk: ListWebDiagramsAction), signed in first to the server the setting
     * workbench.teamServer names.
     */
    public void showWebDiagrams() {
        new Thread(() -> {
            if (RevisionServiceLocator.getInstance().getSession().getSessionToken() == null) {
                RevisionServiceLocator.getInstance().getSession().signIn(app.preferences.DiagramPreferences.teamServer);
            }
            javax.swing.SwingUtilities.invokeLater(new ListWebDiagramsAction(editorRuntime)::execute);
        }).start();
    }

    /**
     * Signs in to the team server the setting workbench.teamServer names and connects the open
     * project's just-in-time and user-story work to it (app.sync.login.SyncManager); the status bar
     * then says whether the project is online. The work runs off the event thread; it is returned.
     */
    public Thread logIn() {
        app.service.ProjectService service = mainFrame.getProjectService();
        Project opened = project;
        busyState.onBegin();
        Thread login = new Thread(() -> {
            boolean jit = SyncManager.tryLogin(ViewDiagram.JIT, service, opened, mainFrame);
            boolean online = SyncManager.tryLogin(ViewDiagram.UeXceler, service, opened, mainFrame) && jit;
            javax.swing.SwingUtilities.invokeLater(() -> {
                busyState.onEnd();
                showState(translate(online ? "Online" : "Offline"));
                showWorkItems(opened, online);
            });
        });
        login.start();
        return login;
    }

    private JInternalFrame workItems;

    /**
     * The team-work view of the project's work items (app.sync.login.WorkItemsView) in its frame,
     * laid out online or offline as the sign-in went; the frame that was selected stays selected.
     */
    private void showWorkItems(Project opened, boolean online) {
        app.sync.login.WorkItemsView view = new app.sync.login.WorkItemsView(opened);
        view.show(online);
        if ((workItems == null || workItems.isClosed()) && view.isEmpty()) {
            // a project without such work items gets no empty frame of them
            return;
        }
        if (workItems == null || workItems.isClosed()) {
            workItems = new JInternalFrame(translate("Work Items"), true, true, true, true);
            workItems.setName("Work Items");
            workItems.setBounds(40, 40, 360, 300);
            mainFrame.getDesktop().add(workItems);
        }
        workItems.setContentPane(view);
        JInternalFrame selected = mainFrame.getDesktop().getSelectedFrame();
        workItems.setVisible(true);
        try {
            if (selected != null && selected != workItems) {
                selected.setSelected(true);
            }
        } catch (java.beans.PropertyVetoException e) {
            // the frame that was selected refuses it; the view's frame stays selected
        }
    }

    /**
     * The start page's Checkout Project (its Login button): asks which project of the team server
     * the setting workbench.teamServer names to work on, links the open project to it
     * (SyncManager.checkout) and signs it in (logIn). Without a server set it says so. The
     * sign-in's thread is returned; null where nothing was linked.
     */
    public Thread checkout(Component parent) {
        Object id = JOptionPane.showInputDialog(parent, translate("Project on the team server"), translate("Checkout Project"),
                JOptionPane.QUESTION_MESSAGE, null, null, project.getConfigHolder().getId());
        if (id == null || id.toString().trim().isEmpty()) {
            return null;
        }
        if (!SyncManager.checkout(mainFrame.getProjectService(), project, id.toString().trim())) {
            JOptionPane.showMessageDialog(parent, translate("No team server is set (workbench.teamServer)."), translate("Checkout Project"),
                    JOptionPane.WARNING_MESSAGE);
            return null;
        }
        return logIn();
    }

    /**
     * Brings the team server's user-story data of the open project back as the project's own
     * (SyncManager.exportDefault: signed in first where needed), then, signed in, the changes of
     * action items and link types that clients sent to it (SyncController) and the details of its user stories
     * (UserStoryDetailTask); the status bar says how it went.
     * The work runs off the event thread; it is returned.
     */
    public Thread updateFromServer() {
        app.service.ProjectService service = mainFrame.getProjectService();
        Project opened = project;
        Thread update = new Thread(() -> {
            app.export.ExportResult result = SyncManager.exportDefault(service, opened, mainFrame);
            if (opened.isOnline2()) {
                try {
                    new app.sync.login.SyncController(service, opened).update();
                    app.storage.Record.submit(opened, new app.actions.ActionTask[] { new app.userstory.sync.UserStoryDetailTask() });
                    RevisionServiceLocator.getInstance().fireRevisionsChanged();
                } catch (app.actions.CancelledException | RuntimeException e) {
                    app.util.Logger2.warn(e);
                }
            }
            javax.swing.SwingUtilities.invokeLater(() -> showState(translate(
                    result.getStatus() == app.export.ExportStatus.Exported ? "Updated from the team server" : "Update from the team server failed")));
        });
        update.start();
        return update;
    }

    /**
     * A new JIT process of the open project, composed on the team server: its process map is made
     * there and a JIT Process Composer diagram ("JITProcess") for it in the project, opened in
     * front (app.processmap.task.CreateJitProcessTask, sent in the project's JIT session: Teamwork >
     * Log In first); null, with the status bar saying so, where the server made none.
     */
    public v.diagram.JitDiagram createJitProcess(String name) {
        app.processmap.task.CreateJitProcessTask task;
        try {
            com.vp.vpserver.shared.processmap.PmProcessMapDTO map = new com.vp.vpserver.shared.processmap.PmProcessMapDTO();
            map.setName(name);
            task = new app.processmap.task.CreateJitProcessTask(new com.fasterxml.jackson.databind.ObjectMapper().writeValueAsString(map),
                false, false, false, null, true, name);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        app.storage.Record.submit(project, new app.actions.ActionTask[] { task });
        if (task.getProcess() == null) {
            showState(translate("The team server made no process map; log in first"));
        }
        return task.getProcess();
    }

    /** Teamwork > New JIT Process... and Process > New JIT Agile Process: a name asked, then createJitProcess. */
    void newJitProcess() {
        String name = JOptionPane.showInputDialog(mainFrame, translate("Name"), translate("New JIT Process"), JOptionPane.QUESTION_MESSAGE);
        if (name != null && !name.trim().isEmpty()) {
            createJitProcess(name.trim());
        }
    }

    /**
     * Imports the project file into the open project (app.merge.ModelMerger: its elements,
     * diagrams and files, folded into those the project holds), the status bar telling of it
     * (the open project must have been saved).
     */
    void importProject(File file) {
        new app.merge.ModelMerger().importProject(project, file.getPath(), new app.merge.MergeProgressListener() {
            public void mergeStarted(app.diagram.Diagram[] diagrams) {
                showState(translate("Importing") + " " + file.getName() + ": " + (diagrams == null ? 0 : diagrams.length) + " " + translate("diagrams of the project change"));
            }

            public void mergeFinished() {
                showState(translate("Imported") + " " + file.getName());
            }
        }, mainFrame);
        // the Process menu follows the processes the import left in the project
        app.tab.TabState.getInstance().refresh(project);
    }

    /**
     * Reverses the source (a folder of Java sources or an instant-reverse file) into the
     * project's model: its packages with their dependencies, its classes with their members.
     */
    void instantReverse(File source) {
        ReverseEngine engine = new ReverseEngine(project.getModelRepository());
        try {
            ReversedPackages result = engine.reverse(source);
            int packages = result.getPackages() == null ? 0 : result.getPackages().length;
            showState(translate("Instant reverse") + ": " + packages + " " + translate("packages") + ", "
                + engine.getClassCount() + " " + translate("classes"));
        } catch (IOException | RuntimeException ex) {
            JOptionPane.showMessageDialog(mainFrame, ex.getMessage(), translate("Instant Reverse"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The menus follow the edit state: Undo and Redo name the edits they would take back or do again. */
    void updateMenu() {
        EditorRuntime.refresh();
        mainFrame.getJMenuBar().revalidate();
        mainFrame.getJMenuBar().repaint();
    }

    /** The status bar's tip counts the edits that can be undone and redone. */
    void updateCounters() {
        app.context.ApplicationContext edits = app.context.ApplicationContext.getInstance();
        statusLabel.setToolTipText(translate("Undo") + ": " + edits.getUndoCount() + ", " + translate("Redo") + ": " + edits.getRedoCount());
    }

    public void setProgress(int value) {
        statusLabel.setText(translate("Progress") + ": " + value + "%");
    }

    /**
     * Renames the project's classes, attributes, operations and parameters by the naming style
     * (NamingConverter's STYLE_*).
     */
    void applyNamingStyle(int style) {
        new NamingConverter().applyToClass(project, style);
        showState(translate("Naming style applied"));
    }

    /**
     * Converts the Chinese characters of the model's texts (the HTML documentation of the elements
     * and diagrams under each nickname set, the other rich text properties) by the mode
     * (app.text.TextConverter's TO_*).
     */
    void convertChineseText(int mode) {
        new app.workitem.ModelNameLocalizer(project, mode).localizeModel();
        refreshViews();
        showState(translate("Chinese text converted"));
    }

    private boolean confirmClose() {
        if (project == null || !project.hasUnsavedChanges()) {
            return true;
        }
        int answer = Dialogs.confirm(mainFrame, translate("Save changes to the project?"),
            translate("Close project"), JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            return saveProject();
        }
        return answer == JOptionPane.NO_OPTION;
    }

    private void showProject(Project p) {
        Project closed = project;
        if (project != null) {
            editorRuntime.getDiagramEditor().unloadProject(project);
        }
        panelRegistry.dropPanels();
        // the work item, process map, storyboard, UeXceler and task board windows showed the project
        // that is closed; the start page works on the project shown
        for (JInternalFrame frame : mainFrame.getDesktop().getAllFrames()) {
            if ("Work Items".equals(frame.getName()) || "Process Maps".equals(frame.getName()) || "Storyboard".equals(frame.getName())
                    || frame instanceof app.sync.login.UeXcelerFrame || frame.getContentPane() instanceof app.browser.TasifierPanel) {
                frame.dispose();
            } else if ("Start Page".equals(frame.getName())) {
                frame.setContentPane(new WelcomePage(p).getView());
            }
        }
        viewerHandle.disposeViewer();
        // the session starts afresh: nothing of the closed project is left to undo (ProjectEventListener)
        projectEventListener.propertyChange(new java.beans.PropertyChangeEvent(this, "0RsApp", closed, p));
        project = p;
        if (closed != null) {
            closed.removeProjectListener(stateListener);
            // the closed project's team-server sessions end: the work of the project shown does not go to them
            app.actions.ActionManager.getInstance().bindDocument(ViewDiagram.UeXceler, closed);
            app.actions.ActionManager.getInstance().bindDocument(ViewDiagram.JIT, closed);
        }
        p.addListener(stateListener);
        // the Teamwork menu's tip tells the state of the project shown (ProjectStateListener)
        for (String key : new String[] {Project.UX_ONLINE_MODE_KEY, Project.UX_READ_ONLY_KEY, Project.UX_VERSION_KEY}) {
            stateListener.propertyChange(new java.beans.PropertyChangeEvent(p, key, null, null));
        }
        stateListener.diagramSetChanged(p, closed != null ? closed.getDiagramSet() : null);
        diagramListener.diagramSetChanged(p, null);
        editorRuntime.getDiagramEditor().restoreEditors(p);
        fireProjectShown(closed, p);
        showState(null);
        refreshScheduler.trigger();
    }

    private void showState(String message) {
        File file = project.getProjectFile();
        String name = file != null ? file.getName() : project.getName2();
        mainFrame.setTitle(name + " - " + translate("Modelling workbench") + (licenseStatus != null ? " [" + licenseStatus + "]" : ""));
        String where = file != null ? file.getAbsolutePath() : translate("not saved yet");
        statusLabel.setText(message != null ? message + ": " + where : where);
        saveIndicator.refresh();
    }

    /** Asks for a project file (the dialog over the parent) and opens it, once the open one may close. */
    void open(Component parent) {
        if (confirmClose()) {
            File f = chooseFile(parent, false);
            if (f != null && !ProbeUtil.probeFile(f)) {
                Dialogs.showError(parent, translate("Not a project file") + ": " + f.getPath());
            } else if (f != null) {
                openProject(f);
            }
        }
    }

    /**
     * Reads the project again from its file, over what is in memory (asking over the parent first
     * when that holds unsaved changes); the diagrams that were open open again.
     */
    void refresh(Component parent) {
        File file = project.getProjectFile();
        if (file == null) {
            showState(translate("Nothing to refresh from"));
            return;
        }
        if (project.hasUnsavedChanges() && Dialogs.confirm(parent, translate("Drop the changes and read the project again from its file?"),
                translate("Refresh"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        Project read = new Project();
        if (!read.openProject(file, false)) {
            if (!file.exists()) {
                Dialogs.showError(parent, translate("Cannot open project") + ": " + file.getPath());
            }
            return;
        }
        DiagramEditor editors = editorRuntime.getDiagramEditor();
        editors.unloadProject(project);
        read.getSettingsStore().put(DiagramEditor.OPEN_DIAGRAMS_KEY, editors.loadProjectOptions(project));
        project.closeProject();
        project = null;
        showProject(read);
    }

    private File chooseFile(boolean save) {
        return chooseFile(mainFrame, save);
    }

    private File chooseFile(Component parent, boolean save) {
        JFileChooser chooser = new JFileChooser(workspace.getDirectory());
        chooser.setFileFilter(new FileAcceptFilter(this, true));
        File current = project != null ? project.getProjectFile() : null;
        if (current != null) {
            chooser.setSelectedFile(current);
        }
        int result = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    private JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu(translate("Project"));
        file.setMnemonic('P');
        file.add(item("New", KeyEvent.VK_N, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newProject();
            }
        }));
        file.add(item("Open...", KeyEvent.VK_O, new OpenAction(editorRuntime)));
        file.add(item("Workspace Projects...", 0, e -> showWorkspaceProjects()));
        file.add(item("Refresh", 0, new RefreshAction(editorRuntime)));
        file.add(item("Save", KeyEvent.VK_S, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveProject();
            }
        }));
        file.add(item("Save as...", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // a project holding a process (an EnterpriseArchitecture element) is refused first
                File f = app.archive.ArchiveSupport.canSaveAsProject(mainFrame, project) ? chooseFile(true) : null;
                if (f != null) {
                    saveProjectAs(f);
                }
            }
        }));
        file.add(item("Export Project...", 0, new ExportAction(editorRuntime)));
        file.add(item("Import Project...", 0, e -> {
            File f = chooseFile(false);
            if (f != null) {
                importProject(f);
            }
        }));
        file.add(item("Query Diagrams...", 0, new QueryAction(editorRuntime, true, QueryManager.FORMAT_CSV)));
        file.add(item("Apply Naming Style...", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] styles = {translate("Upper case constants"), translate("Camel case"), translate("Pascal case")};
                Object chosen = JOptionPane.showInputDialog(mainFrame, translate("Rename the classes and their members by"),
                    translate("Apply Naming Style"), JOptionPane.QUESTION_MESSAGE, null, styles, styles[0]);
                if (chosen != null) {
                    int index = java.util.Arrays.asList(styles).indexOf(chosen);
                    applyNamingStyle(index == 0 ? NamingConverter.STYLE_UPPER_CASE : index == 1 ? NamingConverter.STYLE_CAMEL : NamingConverter.STYLE_PASCAL);
                }
            }
        }));
        file.add(item("Convert Chinese Text...", 0, e -> {
            String[] modes = {translate("To traditional Chinese"), translate("To simplified Chinese")};
            Object chosen = JOptionPane.showInputDialog(mainFrame, translate("Convert the texts of the model"),
                translate("Convert Chinese Text"), JOptionPane.QUESTION_MESSAGE, null, modes, modes[0]);
            if (chosen != null) {
                convertChineseText(chosen == modes[0] ? app.text.TextConverter.TO_TRADITIONAL : app.text.TextConverter.TO_SIMPLIFIED);
            }
        }));
        file.add(item("Export Diagram Image...", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DiagramEditor editors = editorRuntime.getDiagramEditor();
                if (editors.diagramSelected.isSatisfied()) {
                    DiagramFrame frame = (DiagramFrame) editors.getActiveEditor();
                    project.getDiagramSet().exportDiagram(frame.getDiagram());
                }
            }
        }));
        file.add(item("Instant Reverse...", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(workspace.getDirectory());
                chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                if (chooser.showOpenDialog(mainFrame) == JFileChooser.APPROVE_OPTION) {
                    instantReverse(chooser.getSelectedFile());
                }
            }
        }));
        file.add(item("New Cause and Effect Diagram", 0, e -> project.getDiagramSet().createDiagram(app.diagram.FishboneDocument.DIAGRAM_TYPE_NAME, null, false, true)));
        file.add(item("Recent Diagrams...", 0, e -> app.diagram.actions.RecentDiagrams.show(mainFrame.getDesktop(), project, project.getDiagramSet().getActiveDiagram())));
        file.add(item("Properties", 0, e -> view.showProperties()));
        file.add(item("Overview...", 0, e -> viewerHandle.attachViewer(mainFrame.getDesktop())));
        file.add(item("Process Maps", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showProcessMaps();
            }
        }));
        file.add(item("Work Items", 0, e -> showWorkItems()));
        file.add(item("Documentation...", 0, e -> toolManager.getDocEditor(true)));
        file.add(item("Open Resource...", 0, e -> {
            String name = JOptionPane.showInputDialog(mainFrame,
                translate("A file of the project, a file: or http: address, or diagram: and a diagram's name"),
                translate("Open Resource"), JOptionPane.QUESTION_MESSAGE);
            if (name != null && !name.trim().isEmpty()) {
                showResource(name.trim());
            }
        }));
        file.add(item("Plug-in Properties...", 0, e -> toolManager.getSdkEditor(true)));
        file.add(item("Explorers...", 0, e -> {
            ensureExplorersReady();
            mainFrame.showExplorerList();
        }));
        file.add(item("Web Diagrams...", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showWebDiagrams();
            }
        }));
        file.add(item("Storyboard...", 0, e -> showStoryboard()));
        file.add(item("Tasks...", 0, e -> app.browser.TasifierPanel.showTasks(mainFrame, project)));
        file.add(item("Options...", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new ProjectOptionsDialog(mainFrame).setVisible(true);
            }
        }));
        file.addSeparator();
        file.add(item("Exit", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                requestExit();
            }
        }));
        bar.add(file);
        JMenu edit = new JMenu(translate("Edit"));
        edit.add(new JMenuItem(UndoSupport.getInstance().getUndoAction())).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK));
        edit.add(new JMenuItem(UndoSupport.getInstance().getRedoAction())).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK));
        edit.add(item("Undo History...", 0, e -> UndoSupport.showHistory(this)));
        edit.add(item("Jump to Element...", KeyEvent.VK_J, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showElementChooser();
            }
        }));
        edit.add(item("Jump to Target...", 0, e -> showJumpTargets()));
        edit.add(item("Copy Shapes", 0, e -> editorRuntime.getDiagramEditor().copyShapes()));
        edit.add(item("Paste Shapes", 0, e -> editorRuntime.getDiagramEditor().pasteShapes()));
        edit.add(new BookmarkNodeModel(editorRuntime).createMenu(translate("Bookmarks")));
        edit.add(new NicknameListModel(editorRuntime).createMenu(translate("Nickname")));
        ToggleAction legend = new ToggleAction(editorRuntime);
        JMenuItem legendItem = edit.add(item("Toggle Legend", 0, legend));
        RepeatCreateAction repeat = new RepeatCreateAction(editorRuntime);
        JMenuItem repeatItem = edit.add(item("Repeat Create Shape", 0, repeat));
        edit.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent e) {
                legendItem.setEnabled(legend.isEnabled());
                repeatItem.setText(repeat.getLabel());
                repeatItem.setEnabled(repeat.isEnabled());
            }

            public void menuDeselected(javax.swing.event.MenuEvent e) {
            }

            public void menuCanceled(javax.swing.event.MenuEvent e) {
            }
        });
        bar.add(edit);
        bar.add(new ViewMenu(translate("Process"), new AcceleratorMenu()));
        // the menu's tip tells the project's UeXceler state, as the project last told it (app.status.UxStatus)
        JMenu teamwork = new JMenu(translate(app.preferences.DiagramPreferences.teamworkActionGroup)) {
            @Override
            public String getToolTipText() {
                return app.status.UxStatus.getInstance().describe();
            }
        };
        javax.swing.ToolTipManager.sharedInstance().registerComponent(teamwork);
        teamwork.add(item("Log In", 0, e -> logIn()));
        teamwork.add(item("Update", 0, e -> updateFromServer()));
        teamwork.add(item("UeXceler", 0, e -> showUeXceler()));
        teamwork.add(item("New JIT Process...", 0, e -> newJitProcess()));
        teamwork.add(item("Doc Templates...", 0, new app.manage.DocTemplateAction(this) {}));
        teamwork.add(item("Template XMLs...", 0, new app.manage.TemplateXmlAction(this) {}));
        teamwork.add(item("Styles...", 0, new app.manage.StyleAction(this) {}));
        teamwork.add(item("Numbering...", 0, new app.manage.NumberingAction(this) {}));
        teamwork.add(item("Synchronization...", 0, new app.manage.SynchronizationAction(this) {}));
        teamwork.add(item("Compare with Revision...", 0, e -> compareWithRevision()));
        teamwork.add(item("Template Variables...", 0, new app.manage.TemplateVariablesAction(this) {}));
        teamwork.add(item("Generate Document...", 0, new app.manage.GenerateDocumentAction(this) {}));
        teamwork.add(item("Grid Report...", 0, new app.manage.GridReportAction(this) {}));
        bar.add(teamwork);
        JMenu help = new JMenu(translate("Help"));
        help.add(item("Keys", 0, e -> openHelp()));
        help.add(item("License Manager...", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                licenseHost.getLicenseCheck(false).showManager();
            }
        }));
        bar.add(help);
        app.menu.MenuRegistry.getInstance().setMenuBar(bar);
        return bar;
    }

    private static JMenuItem item(String label, int key, ActionListener action) {
        JMenuItem item = new JMenuItem(translate(label));
        item.setName(label);
        if (key != 0) {
            item.setAccelerator(KeyStroke.getKeyStroke(key, KeyEvent.CTRL_DOWN_MASK));
        }
        item.addActionListener(action);
        return item;
    }

    private static String translate(String text) {
        return Translator.getInstance().translate(text);
    }

    /**
     * The start page's requests, carried out on this workbench: new, open and close go to its
     * project commands; a diagram query opens the first diagram found in its window; a view that isn't
     * there yet is named in the status bar.
     */
    private final class WorkbenchService extends WorkbenchBridge implements RevisionService {
        WorkbenchService() {
            super(ProjectContext.this);
        }

        public void newProject(StorageItem location) {
            ProjectContext.this.newProject();
        }

        public void close(boolean force) {
            if (force || ProjectContext.this.confirmClose()) {
                showProject(new Project());
            }
        }

        public void open(Component parent) {
            ProjectContext.this.open(parent);
        }

        public void checkout(Component parent) {
            ProjectContext.this.checkout(parent);
        }

        public void open(String path) {
            if (ProjectContext.this.confirmClose()) {
                ProjectContext.this.openProject(new File(path));
            }
        }

        public void show(MenuCommand command) {
            // the start page's ELSATRA ADM and JIT Process cards, and the Process menu's ELSATRA ADM (e119), Project
            // Management Process (e129) and Import JIT Agile Process (e133), run the bundled process they name
            String run = java.util.Map.of("startpage.elsatra", "ElsatraAdm", "e119", "ElsatraAdm", "e129", "ProjectManagement",
                    "startpage.jit", "JitAgile", "e133", "JitAgile").get(command.getId());
            if (run != null) {
                app.workitem.transit.ArchitectureElement done = exportArchitecture(run);
                // the process run shows its diagram, as a guide-through or JIT import opens its own
                Diagram diagram = done != null ? project.getDiagramSet().getDiagram(done.getDiagramId()) : null;
                if (diagram != null) goToDiagram(diagram);
            }
            else if ("e132".equals(command.getId())) newJitProcess();
            // Work Item Composer: the window of the work items made on their own (their process, kind 4, is the composer's)
            else if ("e131".equals(command.getId())) showWorkItems();
            else if (!app.deliverable.ProcessActions.runMenuCommand(mainFrame, project, command))
                statusLabel.setText(translate("Not available yet") + ": " + command.getDisplayName());
            // the Process menu follows the processes the command left in the project
            app.tab.TabState.getInstance().refresh(project);
        }

        public Diagram show(Query query) {
            for (Diagram diagram : query.getDiagrams().getDiagrams()) {
                if (query.getTypes().contains(diagram.getDiagramType())) {
                    editorRuntime.getDiagramEditor().openDiagram(diagram);
                    return diagram;
                }
            }
            return null;
        }

        /**
         * "trunk" for a project that the signed-in team server names as its own trunk; else the
         * project's own id (the line of a branch); null when signed out or the server names none.
         */
        public String getRevisionId(String projectId) {
            app.server.ServerConnection connection = serverManager.getConnection();
            String trunk = projectId == null || connection == null ? null : connection.getTrunkId(projectId);
            return trunk == null ? null : trunk.equals(projectId) ? "trunk" : projectId;
        }

        public void request(Component parent, app.revision.RevisionAction action, String stepId, String description) {
            action.request(project, parent, stepId, description);
        }

        public void showModeling() {
            statusLabel.setText(translate("Modeling"));
        }

        public void saveProject() {
            ProjectContext.this.saveProject();
        }

        public void delete(app.workitem.transit.TaggedValueContainerModel container) {
            container.rememberUndoDelete();
            container.deleteFromUI(null);
        }
    }

    // ---- what the bridge to the plug-in side (WorkbenchBridge) asks of the workbench ----

    /** The team-work client: the repository of project files with their revisions, and the user's desk. */
    final app.repository.ProjectService teamworkClient;

    /** The dockable panels of the main window by key: the property panel (e89), the tool panel (c14), the CMDB panel (d23). */
    final app.panels.PanelRegistry panelRegistry = new app.panels.PanelRegistry();

    /** Selects diagrams in the workbench: their windows in front. */
    final DiagramSelector diagramSelector = new DiagramSelector(this);

    /** The windows of the workbench: the one dialogs open over where none is active. */
    final app.windows.WindowRepository windowTracker = app.windows.WindowRepository.getInstance();

    /** Draws the open grid diagrams again at intervals while it is on. */
    final GridRefresher REFRESH_GRID_DIAGRAM = new GridRefresher(this);

    /** The entries selected in the model grid. */
    final GridSelection SELECT_GRID_MODEL = new GridSelection();

    private final WorkflowController workflowController = new WorkflowController();

    private final DiagramController diagramController = new DiagramController(this);

    private final SessionManager sessionManager = new SessionManager(this);

    private final java.util.List<app.bridge.ProjectListener> projectListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final app.tree.TreeConfig defaultTreeConfig = new app.tree.TreeConfig(true, false);

    private java.awt.Rectangle boundsBeforeFullScreen;

    /** Carries out the command as one change that undo takes back at once; the views follow it. */
    void executeCommand(app.command.Command command) {
        RevisionServiceLocator.getInstance().beginUpdate();
        try {
            command.execute();
        } finally {
            RevisionServiceLocator.getInstance().endUpdate();
        }
        refreshViews();
    }

    /** The project's diagrams as the selection of the open windows sees them. */
    Object getSelectionContext() {
        return project.getDiagramSet();
    }

    /** The projects service of the main window: sign-in and the team server's address. */
    app.service.ProjectService getTeamworkManager() {
        return mainFrame.getProjectService();
    }

    WorkflowController getWorkflowController() {
        return workflowController;
    }

    DiagramController getDiagramController() {
        return diagramController;
    }

    SessionManager getSessionManager() {
        return sessionManager;
    }

    /** The component the workbench's dialogs and sign-ins open over: the main window. */
    Component getEnvironment() {
        return mainFrame;
    }

    Component getMainComponent() {
        return mainFrame;
    }

    /** The team-work repository is there where a team server is set (workbench.teamServer). */
    boolean isTeamworkEnabled() {
        return mainFrame.getProjectService().isServerAvailable();
    }

    void addProjectListener(app.bridge.ProjectListener listener) {
        projectListeners.add(listener);
    }

    void removeProjectListener(app.bridge.ProjectListener listener) {
        projectListeners.remove(listener);
    }

    /** Tells the listeners that the project shown was closed and the new one opened. */
    void fireProjectShown(Project closed, Project opened) {
        mainFrame.setProject(opened);
        for (app.bridge.ProjectListener listener : projectListeners) {
            if (closed != null) {
                listener.projectClosed(closed);
            }
            listener.projectOpened(opened);
        }
    }

    void openDiagrams(Diagram[] diagrams) {
        for (Diagram diagram : diagrams) {
            goToDiagram(diagram);
        }
    }

    /** The paths of the projects opened before, latest last; the recent projects follow them. */
    void setHistory(java.util.List paths) {
        for (Object path : paths) {
            app.preferences.RecentProjects.getInstance().add(String.valueOf(path));
        }
    }

    /** A project file dropped on the workbench opens (the first one the drop holds). */
    void handleDrop(java.awt.dnd.DropTargetDropEvent event) {
        try {
            if (event.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.javaFileListFlavor)) {
                event.acceptDrop(java.awt.dnd.DnDConstants.ACTION_COPY);
                java.util.List<?> files = (java.util.List<?>) event.getTransferable().getTransferData(java.awt.datatransfer.DataFlavor.javaFileListFlavor);
                for (Object file : files) {
                    if (((File) file).getName().endsWith("." + PROJECT_EXTENSION) && confirmClose()) {
                        event.dropComplete(openProject((File) file));
                        return;
                    }
                }
                event.dropComplete(false);
            } else {
                event.rejectDrop();
            }
        } catch (java.awt.datatransfer.UnsupportedFlavorException | IOException e) {
            event.dropComplete(false);
        }
    }

    /** Opens the team-work repository's file of the content id: fetched onto the desk, then opened (read only unless writable). */
    void openSharedContent(String contentId, boolean writable) {
        app.repository.ProjectEntry entry = teamworkClient.findEntry(contentId);
        if (!(entry instanceof app.projectfiles.ProjectItem)) {
            showState(translate("The repository holds no such file") + " " + contentId);
            return;
        }
        teamworkClient.addToDesk((app.projectfiles.ProjectItem) entry);
        if (writable) {
            teamworkClient.requestAccess(entry, new app.repository.AccessOptions(true));
        }
        if (confirmClose()) {
            openProject(new File(entry.getLocalPath()));
        }
    }

    /** Closes the project (asking first unless forced): an empty one takes its place. */
    void closeProject(boolean force) {
        if (force || confirmClose()) {
            showProject(new Project());
        }
    }

    /** Whether the project shown is kept in a file. */
    boolean isProjectOpen() {
        return project != null && project.getProjectFile() != null;
    }

    /** Turns the use of value sets in the project's texts on or off; whether they were used before. */
    boolean updateValueSet(boolean useValueSets) {
        Object old = project.getSettingsStore().get("useValueSets");
        project.getSettingsStore().put("useValueSets", Boolean.valueOf(useValueSets));
        return Boolean.TRUE.equals(old);
    }

    /** After a task of the bridge: the open diagrams and the edit state follow what it changed. */
    void afterTaskExecuted() {
        refreshViews();
    }

    /** The pane the main window edits in now; null for none. */
    app.priromex.EditorPane getActiveEditor() {
        return mainFrame.getActiveEditor();
    }

    /** The overview of the project: its process maps. */
    void showOverview() {
        showProcessMaps();
    }

    void showMatrixView() {
        openMatrix(mainFrame, app.bridge.MatrixType.ELEMENT);
    }

    /** The report view: the tool panel's process maps and the project's work items. */
    void showReportView() {
        showWorkItems();
    }

    /** The library of the project: its work items and form fillings. */
    void showLibraryView() {
        showWorkItems();
    }

    /**
     * Configure Nicknames... of the Nickname menu: asks for the name of a new nickname set of the
     * project's model and switches the elements to it (a name that is taken is refused, saying so).
     */
    void configureNicknames() {
        String name = JOptionPane.showInputDialog(mainFrame, translate("Name of the new nickname set"), translate("Configure Nicknames"),
                JOptionPane.QUESTION_MESSAGE);
        if (name == null) {
            return;
        }
        if (!project.getModel().getNicknames().add(name.trim())) {
            JOptionPane.showMessageDialog(mainFrame, translate("A nickname set needs a name of its own") + ": " + name, translate("Configure Nicknames"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        project.getModel().switchNickname(name.trim());
        refreshViews();
    }

    /** The shapes and connectors last created, per diagram type (Edit > Repeat Create). */
    app.priromex.ShapeHistory getShapeHistory() {
        return app.priromex.ShapeHistory.getInstance();
    }

    /**
     * Teamwork > Compare with Revision...: asks for a revision of the project the team-work
     * repository keeps and lists what changed since then (DiagramCompare): the elements by path
     * with their changed properties, and the diagrams.
     */
    void compareWithRevision() {
        app.remote.ModelLocator model = teamworkClient.findModel(project);
        if (model == null) {
            JOptionPane.showMessageDialog(mainFrame, translate("The repository keeps no revisions of the project."),
                    translate("Compare with Revision"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Object[] revisions = teamworkClient.getRevisions(model, null).getResult();
        Object chosen = JOptionPane.showInputDialog(mainFrame, translate("Compare from revision"), translate("Compare with Revision"),
                JOptionPane.QUESTION_MESSAGE, null, revisions, revisions[0]);
        if (chosen == null) {
            return;
        }
        app.compare.CompareResult result = new DiagramCompare(project, teamworkClient).compare(
                new app.compare.CompareOptions(((app.selection.RevisionInfo) chosen).getRevision(), app.compare.CompareScope.Project, null));
        StringBuilder text = new StringBuilder();
        for (app.compare.ElementChange change : result == null ? new app.compare.ElementChange[0] : result.getElements()) {
            text.append(translate(change.getChangeType().name())).append(": ").append(change.getName()).append(" (").append(change.getType()).append(")\n");
            for (app.compare.PropertyChange detail : change.getDetails()) {
                text.append("    ").append(detail.getName()).append(": ").append(shown(detail.getOldValue())).append(" -> ")
                        .append(shown(detail.getNewValue())).append('\n');
            }
        }
        for (app.compare.DiagramChange change : result == null ? new app.compare.DiagramChange[0] : result.getDiagrams()) {
            text.append(translate(change.getChangeType().name())).append(": ").append(translate("Diagram")).append(' ').append(change.getName()).append('\n');
        }
        javax.swing.JTextArea changes = new javax.swing.JTextArea(text.length() == 0 ? translate("Nothing changed.") : text.toString(), 16, 60);
        changes.setEditable(false);
        JOptionPane.showMessageDialog(mainFrame, new javax.swing.JScrollPane(changes), translate("Compare with Revision") + " - " + chosen,
                JOptionPane.INFORMATION_MESSAGE);
    }

    /** A compared value as the compare's list shows it: arrays item by item. */
    private static String shown(Object value) {
        return value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : String.valueOf(value);
    }

    /** The open diagrams are drawn again and the menus follow the edit state. */
    void refreshViews() {
        editorRuntime.getDiagramEditor().refreshViews();
        EditorRuntime.refresh();
    }

    /** The projects of the workspace are listed again, and the open diagrams drawn again. */
    void refreshWorkspace() {
        mainFrame.getProjectService().refreshServer();
        refreshViews();
    }

    /** A new matrix of the kind in the project, opened in its window. */
    void openMatrix(Component source, app.bridge.MatrixType type) {
        Diagram matrix = project.getDiagramSet().createDiagram(app.diagram.MatrixDiagram.DIAGRAM_TYPE_NAME,
                translate("Matrix") + " (" + type.name().toLowerCase() + ")", false, true);
        goToDiagram(matrix);
    }

    void selectModelElements(app.workitem.transit.ModelElement2[] elements) {
        for (app.workitem.transit.ModelElement2 element : elements) {
            selectModelElement(element, false);
        }
    }

    /** Selects the element in the open diagram that shows it; with autoShow, that diagram comes to the front (opened where it isn't). */
    void selectModelElement(app.workitem.transit.ModelElement2 element, boolean autoShow) {
        for (Diagram diagram : getOpenDiagrams()) {
            for (DiagramElement2 shape : diagram.getElements()) {
                if (shape.getModelElement() == element) {
                    diagram.setSelectedElement(shape);
                    if (autoShow) {
                        goToDiagram(diagram);
                    }
                    return;
                }
            }
        }
        if (autoShow) {
            openElement(mainFrame, element);
        }
    }

    /** Runs the module: its class, a Runnable, is made and run; the status bar says where it can't be. */
    void runModule(app.workitem.transit.ModuleDescriptor module) {
        try {
            Object made = Class.forName(module.getClassName()).getDeclaredConstructor().newInstance();
            if (made instanceof Runnable) {
                ((Runnable) made).run();
                return;
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            app.util.Logger2.warn(e);
        }
        showState(translate("Cannot run the module") + " " + module.getId());
    }

    /** The content of the dockable panels shown now. */
    javax.swing.JComponent[] getActiveDockableContainers() {
        java.util.List<javax.swing.JComponent> shown = new java.util.ArrayList<>();
        for (app.panels.DockablePanel panel : panelRegistry.getPanels()) {
            if (panel.getComponent().isShowing()) {
                shown.add(panel.getComponent());
            }
        }
        return shown.toArray(new javax.swing.JComponent[0]);
    }

    /** A process step of the library opens its form (over the source's window). */
    void processLibraryProcessStep(app.workitem.transit.ProcessStep step, Component source) {
        if (step instanceof app.workitem.transit.EAProcessStepModel) {
            workflowController.runProcessStep((app.workitem.transit.EAProcessStepModel) step);
        } else {
            JOptionPane.showMessageDialog(source, translate("The step has no form") + ": " + step.getName(),
                translate("Process"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /** The diagrams of the desktop's diagram windows. */
    Diagram[] getOpenDiagrams() {
        java.util.List<Diagram> open = new java.util.ArrayList<>();
        for (JInternalFrame frame : mainFrame.getDesktop().getAllFrames()) {
            if (frame instanceof DiagramFrame && ((DiagramFrame) frame).getDiagram() != null) {
                open.add(((DiagramFrame) frame).getDiagram());
            }
        }
        return open.toArray(new Diagram[0]);
    }

    /** Puts a component of the plug-in side in a window of the desktop. */
    void attachComponent(Component component) {
        JInternalFrame frame = new JInternalFrame(component.getName() != null ? component.getName() : "", true, true, true, true);
        frame.getContentPane().add(component);
        frame.pack();
        mainFrame.addFrame(frame);
    }

    void openOptions() {
        new ProjectOptionsDialog(mainFrame).setVisible(true);
    }

    /** The help (Help > Keys): the menu commands with their keys, as the menu bar offers them, then the menus' Alt keys (MnemonicLookup). */
    void openHelp() {
        StringBuilder text = new StringBuilder();
        JMenuBar bar = mainFrame.getJMenuBar();
        for (int m = 0; bar != null && m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                if (item != null && item.getAccelerator() != null) {
                    text.append(menu.getText()).append(" > ").append(item.getText()).append(": ")
                        .append(KeyEvent.getModifiersExText(item.getAccelerator().getModifiers())).append('+')
                        .append(KeyEvent.getKeyText(item.getAccelerator().getKeyCode())).append('\n');
                }
            }
        }
        app.keys.MnemonicResolver mnemonics = new MnemonicLookup(this);
        for (char key = 'A'; key <= 'Z'; key++) {
            if (mnemonics.hasMnemonic(key)) {
                text.append("Alt+").append(key).append(": ").append(mnemonics.getMnemonicText(key)).append('\n');
            }
        }
        JOptionPane.showMessageDialog(mainFrame, text.toString(), translate("Help"), JOptionPane.INFORMATION_MESSAGE);
    }

    /** Builds the menus again (in the language set now) over the environment. */
    void reinitialize(Component environment) {
        mainFrame.setJMenuBar(createMenuBar());
        mainFrame.revalidate();
        environment.repaint();
    }

    /** Makes the explorers of the main window where it has none yet: the model's and the diagrams'. */
    void ensureExplorersReady() {
        mainFrame.ensureExplorers(project);
        // the explorers' trees tell the shell of their selections and ask it for dialogs
        for (app.explorer.TreeFrame explorer : new app.explorer.TreeFrame[] {mainFrame.getModelExplorer(), mainFrame.getDiagramNavigator(),
                mainFrame.getClassRepository()}) {
            explorer.getTree().removePropertyChangeListener(projectEventListener);
            explorer.getTree().addPropertyChangeListener(projectEventListener);
        }
        // nodes dragged on the model tree are moved under the node dropped on
        mainFrame.getModelExplorer().getTree().setDropHandler(new ElementDropHandler(this));
        // a double click on an element of the model tree opens it: the diagram that shows it comes
        // to the front with it selected (a stereotype, an element event's kind, through ProjectOpenListener);
        // a diagram opens itself
        app.modeltree.ModelTree modelTree = mainFrame.getModelExplorer().getTree();
        if (modelTree.getClientProperty(ProjectOpenListener.class) == null) {
            ProjectOpenListener opener = new ProjectOpenListener(this);
            modelTree.putClientProperty(ProjectOpenListener.class, opener);
            // the right mouse button on an element of the model tree or the class repository: the
            // element's context menu of its grid
            app.contextmenu.TreeMouseHandler menus = new app.contextmenu.TreeMouseHandler(() -> project, mainFrame.getDesktop());
            modelTree.addMouseListener(menus);
            mainFrame.getClassRepository().getTree().addMouseListener(menus);
            // the Class Repository's classes open as the model tree's do
            java.awt.event.MouseAdapter opening = new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    javax.swing.tree.TreePath path = e.getClickCount() == 2 ? ((javax.swing.JTree) e.getSource()).getPathForLocation(e.getX(), e.getY()) : null;
                    Object node = path == null ? null : ((javax.swing.tree.DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                    app.workitem.transit.ModelElement2 element = node instanceof app.explorer.ExplorerNode ? ((app.explorer.ExplorerNode) node).getElement() : null;
                    if (element instanceof Diagram) {
                        ((Diagram) element).getDiagramHolder().openDiagram((Diagram) element);
                    } else if (element instanceof app.workitem.transit.ModelElement3) {
                        opener.handle((app.workitem.transit.ModelElement3) element);
                    } else if (element != null) {
                        openElement(mainFrame, element);
                    }
                }
            };
            modelTree.addMouseListener(opening);
            mainFrame.getClassRepository().getTree().addMouseListener(opening);
        }
        // a double click on a diagram of the Diagram Navigator opens it again in its window in front
        app.modeltree.ModelTree navigator = mainFrame.getDiagramNavigator().getTree();
        if (navigator.getClientProperty(DiagramHolder.class) == null) {
            navigator.putClientProperty(DiagramHolder.class, Boolean.TRUE);
            navigator.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    javax.swing.tree.TreePath path = e.getClickCount() == 2 ? navigator.getPathForLocation(e.getX(), e.getY()) : null;
                    Object node = path == null ? null : ((javax.swing.tree.DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                    Object diagram = node instanceof app.explorer.ExplorerNode ? ((app.explorer.ExplorerNode) node).getElement() : null;
                    if (diagram instanceof Diagram) {
                        ((Diagram) diagram).getDiagramHolder().openDiagram((Diagram) diagram);
                    }
                }
            });
        }
    }

    /** A diagram dragged on the model tree: it is moved under the element dropped on (one undo step). */
    void dropDiagram(app.modeltree.ModelTree tree, Diagram diagram) {
        dropElements(tree, new app.diagram.DiagramElement2[0], new app.workitem.transit.ModelElement2[] {(app.workitem.transit.ModelElement2) diagram});
    }

    /**
     * Model elements, and the elements of shapes, dragged on the model tree: each is moved under
     * the element dropped on, as one undo step (a lane that no pool holds in a new pool); one that
     * the target lies under, or the target itself, stays where it is.
     */
    void dropElements(app.modeltree.ModelTree tree, app.diagram.DiagramElement2[] shapes, app.workitem.transit.ModelElement2[] elements) {
        app.workitem.transit.ModelElement2 target = ((app.explorer.ExplorerNode) tree.getDropTargetObject()).getElement();
        java.util.List<app.workitem.transit.ModelElement2> moved = new java.util.ArrayList<>(java.util.Arrays.asList(elements));
        app.diagram.Diagram from = null;
        for (app.diagram.DiagramElement2 shape : shapes) {
            if (shape.getModelElement() != null) {
                moved.add(shape.getModelElement());
                from = shape.getDiagram();
            }
        }
        // the model tree's move handler: a lane outside any pool goes in a new pool of its own
        new PoolingBuilder(this).move(new app.requests.MoveRequest(moved.toArray(new app.workitem.transit.ModelElement2[0]), target, target,
            tree, translate("Move"), from, false, false, tree, (element, parent) -> {
                app.context.ApplicationContext.getInstance().record(new app.history.UndoAction() {
                    private app.workitem.transit.ModelElement2 other = parent;

                    public void swap() {
                        app.workitem.transit.ModelElement2 now = element.getParent();
                        if (other != null) {
                            other.addChild(element);
                        } else if (now != null) {
                            now.removeChild(element);
                        }
                        other = now;
                        mainFrame.getModelExplorer().refresh();
                    }
                });
            }));
    }

    /** The window the shell's dialogs show over: the main window. */
    java.awt.Component getDialogOwner() {
        return mainFrame;
    }

    /** Brings the explorers to the front, the navigation of the workbench. */
    void activateNavigation() {
        ensureExplorersReady();
        mainFrame.showAllExplorers();
    }

    boolean isFullScreen() {
        return (mainFrame.getExtendedState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH;
    }

    /** Fills the screen with the main window, or puts it back where it was. */
    void toggleFullScreen() {
        if (isFullScreen()) {
            mainFrame.setExtendedState(JFrame.NORMAL);
            if (boundsBeforeFullScreen != null) {
                mainFrame.setBounds(boundsBeforeFullScreen);
            }
        } else {
            boundsBeforeFullScreen = mainFrame.getBounds();
            mainFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        }
    }

    void removeExplorer(app.explorer.TreeFrame treeFrame) {
        mainFrame.removeTreeFrame(treeFrame);
    }

    /** The search of the project's diagrams and elements: the element chooser over the source. */
    void showDiagramSearch(Component source) {
        showElementChooser();
    }

    /** Shows the repository's entry (its name and value) in a window of the desktop. */
    void openTeamworkEntry(app.entries.TeamworkEntry entry) {
        app.elements.ElementRepository windows = app.elements.ElementRepository.getInstance();
        JInternalFrame frame = windows.find(entry.getName());
        if (frame == null) {
            frame = new JInternalFrame(entry.getName(), true, true, true, true);
            frame.getContentPane().add(new javax.swing.JScrollPane(new javax.swing.JTextArea(entry.getValue(), 8, 40)));
            frame.pack();
            windows.put(entry.getName(), frame);
        }
        mainFrame.addFrame(frame);
    }

    app.tree.TreeConfig getDefaultTreeConfig() {
        return defaultTreeConfig;
    }

    /**
     * What the bridge's shell holds beside the menus: the desk's files published to the team-work
     * repository, the repository as the version control of the menus (an element's Teamwork >
     * Commit... and Visual History...), and the dockable panels of the project, made when first
     * opened, in the desktop: its properties (e89), its process maps as the tool panel (c14), its
     * work items as the CMDB panel (d23).
     */
    private void setUpShell() {
        RevisionServiceLocator.getInstance().setVcsClient(new app.repository.TeamworkVcsClient(teamworkClient));
        // the desk's files are published to the team-work repository
        mainFrame.setDesktopContentHost(() -> teamworkClient);
        panelRegistry.register("e89", () -> {
            // the property pane is the pane edited in once its panel opens and while it is in front (the bridge shows element infos in it)
            app.editors.PropertyEditorPane pane = new app.editors.PropertyEditorPane();
            app.panels.DockPanel panel = new app.panels.DockPanel("e89", translate("Property"), pane.getComponent(),
                new java.awt.Rectangle(700, 20, 300, 200));
            panel.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
                @Override
                public void internalFrameOpened(javax.swing.event.InternalFrameEvent e) {
                    mainFrame.setActiveEditor(pane);
                }

                @Override
                public void internalFrameActivated(javax.swing.event.InternalFrameEvent e) {
                    mainFrame.setActiveEditor(pane);
                }
            });
            return dock(panel);
        });
        panelRegistry.register("c14", () -> {
            ModelTreePanel tree = new ModelTreePanel(project.getEditorView() != null ? project.getEditorView() : new EditorView(project));
            tree.loadModel(project);
            return dock(new app.panels.DockPanel("c14", translate("Process Maps"), tree.getPanel(), new java.awt.Rectangle(20, 60, 320, 480)));
        });
        panelRegistry.register("d23", () -> {
            app.export.WorkItemListPanel items = new app.export.WorkItemListPanel(project);
            items.reload();
            return dock(new app.panels.DockPanel("d23", translate("Work Items"), items, new java.awt.Rectangle(360, 60, 480, 400)));
        });
    }

    private app.panels.DockPanel dock(app.panels.DockPanel panel) {
        mainFrame.getDesktop().add(panel);
        return panel;
    }
}
