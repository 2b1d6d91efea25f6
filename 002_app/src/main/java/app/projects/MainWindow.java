package app.projects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Arrays;
import java.util.function.Predicate;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.WindowConstants;

import app.i18n.Translator;
import app.preferences.RecentProjects;
import app.project.ProjectBrowserModel;
import app.project.ProjectItem;
import app.service.ProjectService;
import app.workspace.ProjectEntry;
import app.workspace.Workspace;

/**
 * The workbench's main window: its menu bar, a desktop that holds the diagram windows, and the
 * status component at the bottom.
 */
public class MainWindow extends JFrame {

    private final JDesktopPane desktop = new JDesktopPane();

    private JComponent statusComponent;

    public MainWindow(String title) {
        super(title);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(desktop, BorderLayout.CENTER);
        setPreferredSize(new Dimension(1024, 700));
        showProjects();
    }

    /** Filters the projects browser by name. */
    final JTextField searchField = new JTextField(20);

    private final ProjectService projectService = new ProjectService(Workspace.getInstance().getDirectory());

    private Predicate<File> projectOpener;

    public ProjectService getProjectService() {
        return projectService;
    }

    /** What opens a project chosen in the projects browser (the project context's open). */
    public void setProjectOpener(Predicate<File> opener) {
        projectOpener = opener;
    }

    boolean openProject(File file) {
        boolean opened = projectOpener != null && projectOpener.test(file);
        if (opened) {
            projectService.setOpenPath(file.getPath());
            RecentProjects.getInstance().add(file.getPath());
        }
        return opened;
    }

    /** The place of the path among the recent projects (the latest highest), or -1. */
    int recentIndexOf(String path) {
        return Arrays.asList(RecentProjects.getInstance().getPaths()).indexOf(path);
    }

    /** The stored copy of the project on the branch: here the project file in the workspace. */
    ProjectItem findStoredProject(ProjectItem project, String branch) {
        return project.getBranch().equals(branch) && projectService.findByPath(project.getPath()) instanceof ProjectItem p ? p : null;
    }

    /** The projects browser of the workspace, in a window on the desktop: search, list view, grid. */
    private void showProjects() {
        JPanel pane = new JPanel(new BorderLayout());
        pane.setBackground(new Color(60, 63, 65));
        ProjectsPanel projects = new ProjectsPanel(this, new ProjectBrowserModel(), new BrowserState());
        JScrollPane scroll = new JScrollPane(projects);
        scroll.getViewport().setBackground(new Color(235, 235, 235));
        pane.add(scroll, BorderLayout.CENTER);
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JToggleButton list = new JToggleButton(Translator.getInstance().translate("List"));
        list.addActionListener(e -> {
            if (list.isSelected()) projects.showListPanel(); else projects.showBrowser();
        });
        bar.add(searchField);
        bar.add(list);
        pane.add(bar, BorderLayout.NORTH);
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { projects.filterItems(searchField.getText()); }
            public void removeUpdate(DocumentEvent e) { projects.filterItems(searchField.getText()); }
            public void changedUpdate(DocumentEvent e) { projects.filterItems(searchField.getText()); }
        });
        JInternalFrame frame = new JInternalFrame(Translator.getInstance().translate("Projects"), true, true, true, true);
        frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        frame.setContentPane(pane);
        frame.setBounds(10, 10, 660, 420);
        addFrame(frame);
    }

    public JDesktopPane getDesktop() {
        return desktop;
    }

    /**
     * Puts a window on the desktop and brings it to the front.
     */
    public void addFrame(JInternalFrame frame) {
        if (frame.getParent() != desktop) {
            desktop.add(frame);
        }
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        }
        catch (java.beans.PropertyVetoException e) {
            // the frame keeps its place behind the selected one
        }
    }

    public void setStatusComponent(JComponent component) {
        if (statusComponent != null) {
            getContentPane().remove(statusComponent);
        }
        statusComponent = component;
        if (component != null) {
            getContentPane().add(component, BorderLayout.SOUTH);
        }
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    public JComponent getStatusComponent() {
        return statusComponent;
    }

    // ---- the shell the bridge to the plug-in side (app.chooser.WorkbenchBridge) works with ----

    private static final String TRANSIENT = "transientView";

    private app.chooser.EditorManager editorManager;

    private app.desktop.DesktopContentHost desktopContentHost;

    private final app.changes.ChangeRecorder changeRecorder = new app.changes.ChangeRecorder();

    private final app.browser.MainDiagramEditor mainEditor = new app.browser.MainDiagramEditor(desktop);

    private app.priromex.EditorPane activeEditor;

    private app.project.Project shownProject;

    /** The explorers by name: the model, the diagram navigator, the class repository and those added. */
    private final java.util.Map<String, app.explorer.TreeFrame> explorers = new java.util.LinkedHashMap<>();

    private final java.util.Map<String, java.awt.event.ActionListener> menuRefreshers = new java.util.LinkedHashMap<>();

    private final java.util.Set<javax.swing.JMenu> refreshedMenus = new java.util.HashSet<>();

    public app.chooser.EditorManager getEditorManager() {
        return editorManager;
    }

    public void setEditorManager(app.chooser.EditorManager editorManager) {
        this.editorManager = editorManager;
    }

    public app.desktop.DesktopContentHost getDesktopContentHost() {
        return desktopContentHost;
    }

    public void setDesktopContentHost(app.desktop.DesktopContentHost host) {
        desktopContentHost = host;
    }

    public app.changes.ChangeRecorder getChangeRecorder() {
        return changeRecorder;
    }

    public app.browser.MainDiagramEditor getMainEditor() {
        return mainEditor;
    }

    public app.priromex.EditorPane getActiveEditor() {
        return activeEditor;
    }

    /** The pane edited in now (null for none): its component gets the focus. */
    public void setActiveEditor(app.priromex.EditorPane editor) {
        activeEditor = editor;
        if (editor != null && editor.getComponent() != null) {
            editor.getComponent().requestFocusInWindow();
        }
    }

    /** The component edited in: the active pane's, else the main diagram editor. */
    public java.awt.Component getActiveEditorComponent() {
        return activeEditor != null ? activeEditor.getComponent() : mainEditor;
    }

    /** The project the explorers, the start page and the grid show; the explorers shown follow its model's changes. */
    public void setProject(app.project.Project project) {
        if (shownProject != null) {
            shownProject.getProjectModel().removeListener(explorerRefresher);
        }
        shownProject = project;
        if (project != null) {
            project.getProjectModel().addListener(explorerRefresher);
        }
        for (app.explorer.TreeFrame explorer : explorers.values()) {
            explorer.refresh();
        }
    }

    /** Reads the explorers shown again after a change of the model (on the event thread). */
    private final app.workitem.transit.RepositoryListener explorerRefresher = repository -> javax.swing.SwingUtilities.invokeLater(() -> {
        for (app.explorer.TreeFrame explorer : explorers.values()) {
            if (explorer.isVisible()) {
                explorer.refresh();
            }
        }
    });

    private app.explorer.ExplorerNode[] nodesOf(java.util.Iterator<?> elements, String type) {
        java.util.List<app.explorer.ExplorerNode> nodes = new java.util.ArrayList<>();
        while (elements != null && elements.hasNext()) {
            Object element = elements.next();
            if (element instanceof app.workitem.transit.ModelElement2
                    && (type == null || type.equals(((app.workitem.transit.ModelElement2) element).getModelType()))) {
                nodes.add(new app.explorer.ExplorerNode((app.workitem.transit.ModelElement2) element));
            }
        }
        return nodes.toArray(new app.explorer.ExplorerNode[0]);
    }

    /** Makes the explorers where they aren't yet: the model's root elements, the diagrams, the classes; hidden until shown. */
    public void ensureExplorers(app.project.Project project) {
        if (shownProject == null) {
            setProject(project);
        }
        if (explorers.isEmpty()) {
            addTreeFrame(new app.explorer.TreeFrame("Model", () -> shownProject == null ? new app.explorer.ExplorerNode[0]
                    : nodesOf(shownProject.getProjectModel().rootIterator(), null), true));
            addTreeFrame(new app.explorer.TreeFrame("Diagram Navigator", () -> shownProject == null ? new app.explorer.ExplorerNode[0]
                    : nodesOf(java.util.Arrays.asList(shownProject.getDiagramSet().getDiagrams()).iterator(), null)));
            addTreeFrame(new app.explorer.TreeFrame("Class Repository", () -> shownProject == null ? new app.explorer.ExplorerNode[0]
                    : nodesOf(shownProject.getProjectModel().elementIterator(), "Class")));
        }
    }

    public app.explorer.TreeFrame getModelExplorer() {
        return explorers.get("Model");
    }

    public app.explorer.TreeFrame getDiagramNavigator() {
        return explorers.get("Diagram Navigator");
    }

    public app.explorer.TreeFrame getClassRepository() {
        return explorers.get("Class Repository");
    }

    /** The property pane: the explorer of the model, whose nodes are the elements whose properties it lists. */
    public app.explorer.TreeFrame getPropertyPane() {
        return getModelExplorer();
    }

    /** Adds the explorer to the desktop, hidden until shown. */
    public void addTreeFrame(app.explorer.TreeFrame treeFrame) {
        explorers.put(treeFrame.getTitle(), treeFrame);
        desktop.add(treeFrame);
    }

    public void removeTreeFrame(app.explorer.TreeFrame treeFrame) {
        explorers.values().remove(treeFrame);
        treeFrame.dispose();
    }

    public boolean containsTreeFrame(app.explorer.TreeFrame treeFrame) {
        return explorers.containsValue(treeFrame);
    }

    public void openExplorer(app.explorer.Explorer explorer) {
        app.explorer.TreeFrame frame = explorers.get(explorer.getName());
        if (frame != null) {
            frame.refresh();
            addFrame(frame);
        }
    }

    public boolean isExplorerOpen(app.explorer.Explorer explorer) {
        app.explorer.TreeFrame frame = explorers.get(explorer.getName());
        return frame != null && frame.isVisible();
    }

    public void showAllExplorers() {
        for (app.explorer.TreeFrame frame : explorers.values()) {
            frame.refresh();
            addFrame(frame);
        }
    }

    public void hideAllExplorers() {
        for (app.explorer.TreeFrame frame : explorers.values()) {
            frame.setVisible(false);
        }
    }

    /** Asks which explorer to show, and shows it. */
    public void showExplorerList() {
        Object chosen = javax.swing.JOptionPane.showInputDialog(this, Translator.getInstance().translate("Explorer"),
                Translator.getInstance().translate("Explorers"), javax.swing.JOptionPane.QUESTION_MESSAGE, null,
                explorers.keySet().toArray(), null);
        if (chosen != null) {
            openExplorer(new app.explorer.Explorer(chosen.toString()));
        }
    }

    /** The kinds of view by number: 0 the diagram navigator, 1 the model, 2 the class repository. */
    public void showViewType(int type) {
        String[] names = {"Diagram Navigator", "Model", "Class Repository"};
        if (type >= 0 && type < names.length) {
            openExplorer(new app.explorer.Explorer(names[type]));
        }
    }

    /** Selects the node in the first explorer that shows it, in front; false where none does. */
    public boolean showNode(app.explorer.ExplorerNode node) {
        for (app.explorer.TreeFrame frame : explorers.values()) {
            frame.refresh();
            if (frame.select(node)) {
                addFrame(frame);
                return true;
            }
        }
        return false;
    }

    public void revealNode(app.explorer.ExplorerNode node) {
        showNode(node);
    }

    /** Shows the node in its explorer and opens the diagram that shows its element; with fire, the opening is told on the event bus. */
    public void openNode(app.explorer.ExplorerNode node, boolean fire) {
        showNode(node);
        app.diagram.Diagram diagram = node.getElement() instanceof app.diagram.Diagram ? (app.diagram.Diagram) node.getElement()
                : app.diagram.DiagramLookup.findDiagram(node.getElement(), true);
        if (diagram != null) {
            diagram.getDiagramHolder().showDiagram(diagram);
        }
        if (fire) {
            app.events.EventBus.getInstance().publish(node);
        }
    }

    /** Opens what the address names: its node shown (and its diagram opened); null where no explorer shows it. */
    public app.bridge.UriResult openUri(app.explorer.ExplorerNode node, app.workitem.WorkItemUri<?> uri) {
        app.explorer.ExplorerNode target = node != null ? node : uri.getNode();
        if (target == null || !showNode(target)) {
            return null;
        }
        openNode(target, false);
        return new app.bridge.UriResult(target, "explorer");
    }

    /** Opens the diagram that shows the element, with its shape selected (among the selection's diagrams where the element is on no other). */
    public void showElement(app.workitem.transit.DiagramElement element, Object selectionContext) {
        app.diagram.Diagram diagram = app.diagram.DiagramLookup.findDiagram(element, true);
        if (diagram == null && selectionContext instanceof app.diagram.DiagramHolder) {
            for (app.diagram.Diagram candidate : ((app.diagram.DiagramHolder) selectionContext).getDiagrams()) {
                for (app.diagram.DiagramElement2 shape : candidate.getElements()) {
                    if (shape.getModelElement() == element) {
                        diagram = candidate;
                    }
                }
            }
        }
        if (diagram != null) {
            diagram.getDiagramHolder().showDiagram(diagram);
            for (app.diagram.DiagramElement2 shape : diagram.getElements()) {
                if (shape.getModelElement() == element) {
                    diagram.setSelectedElement(shape);
                }
            }
        }
    }

    /** Selects each shape in its diagram; the diagram of the first comes to the front. */
    public void selectElements(app.diagram.DiagramElement2[] elements) {
        for (int i = elements.length - 1; i >= 0; i--) {
            app.diagram.Diagram diagram = elements[i].getDiagram();
            diagram.setSelectedElement(elements[i]);
            if (i == 0) {
                diagram.getDiagramHolder().showDiagram(diagram);
            }
        }
    }

    private JInternalFrame transientFrame(String title, JComponent content) {
        for (JInternalFrame frame : desktop.getAllFrames()) {
            if (title.equals(frame.getName())) {
                frame.dispose();
            }
        }
        JInternalFrame frame = new JInternalFrame(Translator.getInstance().translate(title), true, true, true, true);
        frame.setName(title);
        frame.putClientProperty(TRANSIENT, Boolean.TRUE);
        frame.setContentPane(content);
        frame.setBounds(40, 40, 640, 420);
        addFrame(frame);
        return frame;
    }

    /** Closes the passing views: results, entries, the start page. */
    public void closeTransientViews() {
        for (JInternalFrame frame : desktop.getAllFrames()) {
            if (Boolean.TRUE.equals(frame.getClientProperty(TRANSIENT))) {
                frame.dispose();
            }
        }
    }

    /** The start page of the project shown, with the message at its top where there is one. */
    public void showStartPage(app.workitem.transit.StartInfo info) {
        JPanel page = new JPanel(new BorderLayout());
        if (info != null && info.getMessage() != null) {
            page.add(new javax.swing.JLabel(info.getMessage()), BorderLayout.NORTH);
        }
        page.add(new app.welcome.WelcomePage(shownProject).getView(), BorderLayout.CENTER);
        transientFrame("Start Page", page);
    }

    private final javax.swing.DefaultListModel<String> results = new javax.swing.DefaultListModel<>();

    /** The results view: the shapes of the results diagram shown last (empty where none). */
    public void showResultsView() {
        transientFrame("Results", new JScrollPane(new javax.swing.JList<>(results)));
    }

    public void showResults(app.diagram.ResultHolder holder) {
        results.clear();
        if (holder != null) {
            for (app.diagram.DiagramElement2 shape : holder.getElements()) {
                results.addElement(app.workitem.transit.ArrayUtil.nameOf(shape));
            }
        }
        showResultsView();
    }

    public void closeResultsView() {
        for (JInternalFrame frame : desktop.getAllFrames()) {
            if ("Results".equals(frame.getName())) {
                frame.dispose();
            }
        }
    }

    /** The entries of the team-work repository, a line each (name = value). */
    public void showEntries(app.entries.TeamworkEntry[] entries) {
        javax.swing.DefaultListModel<String> lines = new javax.swing.DefaultListModel<>();
        for (app.entries.TeamworkEntry entry : entries) {
            lines.addElement(entry.getName() + " = " + entry.getValue());
        }
        transientFrame("Entries", new JScrollPane(new javax.swing.JList<>(lines)));
    }

    /** Brings the window of the name to the front; "Diagram": a diagram window, unless one is in front already. */
    public void activateFrame(String name) {
        boolean diagram = "Diagram".equals(name);
        if (diagram && desktop.getSelectedFrame() instanceof app.frame.DiagramFrame) {
            return;
        }
        for (JInternalFrame frame : desktop.getAllFrames()) {
            if (diagram ? frame instanceof app.frame.DiagramFrame : name.equals(frame.getName())) {
                addFrame(frame);
                return;
            }
        }
    }

    /** The refresher runs (told the source) each time a menu of the menu bar opens; a later one of the same id replaces it. */
    public void registerMenuRefresher(java.awt.Component source, String id, java.awt.event.ActionListener refresher) {
        menuRefreshers.put(id, e -> refresher.actionPerformed(new java.awt.event.ActionEvent(source, e.getID(), id)));
        javax.swing.JMenuBar bar = getJMenuBar();
        for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
            javax.swing.JMenu menu = bar.getMenu(i);
            if (menu != null && refreshedMenus.add(menu)) {
                menu.addMenuListener(new javax.swing.event.MenuListener() {
                    public void menuSelected(javax.swing.event.MenuEvent e) {
                        for (java.awt.event.ActionListener each : menuRefreshers.values()) {
                            each.actionPerformed(new java.awt.event.ActionEvent(menu, java.awt.event.ActionEvent.ACTION_PERFORMED, "menu"));
                        }
                    }

                    public void menuDeselected(javax.swing.event.MenuEvent e) {
                    }

                    public void menuCanceled(javax.swing.event.MenuEvent e) {
                    }
                });
            }
        }
    }

    public void registerMenuRefresher(java.awt.Component source, java.awt.event.ActionListener refresher) {
        registerMenuRefresher(source, String.valueOf(System.identityHashCode(source)), refresher);
    }

    /** The diagram window in front as a selection; where there is none and create, the first diagram window is brought to the front. */
    public app.selectionmodel.DiagramSelection getSelectedDiagram(boolean create) {
        JInternalFrame frame = desktop.getSelectedFrame();
        if (!(frame instanceof app.frame.DiagramFrame) && create) {
            for (JInternalFrame each : desktop.getAllFrames()) {
                if (each instanceof app.frame.DiagramFrame) {
                    addFrame(each);
                    frame = each;
                    break;
                }
            }
        }
        return frame instanceof app.frame.DiagramFrame ? new FrameSelection((app.frame.DiagramFrame) frame) : null;
    }

    /** A diagram window as the selection: equal to the window itself and to another selection of it. */
    static final class FrameSelection implements app.selectionmodel.DiagramSelection {
        final app.frame.DiagramFrame frame;

        FrameSelection(app.frame.DiagramFrame frame) {
            this.frame = frame;
        }

        public app.diagram.Diagram getDiagram() {
            return frame.getDiagram();
        }

        public JComponent getComponent() {
            return frame.getDiagramComponent();
        }

        @Override
        public boolean equals(Object other) {
            return other == frame || other instanceof FrameSelection && ((FrameSelection) other).frame == frame;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(frame);
        }
    }

    /** The rows of the model grid: the elements of the project shown, a row each. */
    public app.diagram.GridModelEntry[] getGridEntries() {
        java.util.List<app.diagram.GridModelEntry> entries = new java.util.ArrayList<>();
        if (shownProject != null) {
            for (java.util.Iterator<?> it = shownProject.getProjectModel().elementIterator(); it.hasNext();) {
                Object element = it.next();
                if (element instanceof app.workitem.transit.ModelElement2
                        && !app.workitem.transit.ArrayUtil.isHiddenType(((app.workitem.transit.ModelElement2) element).getModelType())) {
                    entries.add(new app.diagram.GridModelEntry((app.workitem.transit.ModelElement2) element));
                }
            }
        }
        return entries.toArray(new app.diagram.GridModelEntry[0]);
    }

    /** Opens the workspace's project of the id (its file's name without the extension, or its path). */
    public void openProject(String projectId) {
        for (ProjectEntry entry : projectService.getProjects()) {
            if (entry.getName().equals(projectId) || entry.getPath().equals(projectId)) {
                openProject(new File(entry.getPath()));
                return;
            }
        }
    }
}
