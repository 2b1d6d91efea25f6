/*
 * Shows the user's projects in a scrollable Swing view: a grid of recent projects, a grid of the
 * items under the current or first project root, and a hidden list view that mirrors those items
 * as expandable rows. Folder views opened by openFolder are stacked, and the top one replaces the
 * two home sections. populateItems places item panels into a grid and the list panel at once,
 * reusing panels found in the itemPanels map. Per-project state flags are cached in flagsByProject
 * and applied at once, or through a task on a single-thread executor. All item panels share one
 * selection bridge, and cancel() stops the loading steps that check the flag.
 */
package app.projects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import app.context.AppContext;
import app.i18n.Messages;
import app.i18n.Translator;
import app.icons.FolderIcon;
import app.layout.GridFlowLayout;
import app.loading.LoadCallback;
import app.loading.LoadResult;
import app.preferences.RecentProjects;
import app.project.BranchRef;
import app.project.ProjectBrowserModel;
import app.project.ProjectRoot;
import app.regex.PatternCompiler;
import app.selection.SelectionRef;
import app.util.Logger2;
import app.util.UiScale;
import app.workspace.BrowserItem;
import app.workspace.ProjectEntry;
import app.workspace.BitFlags;
import app.workspace.FlagOptions;
import app.workspace.ProjectContainer;

class ProjectsPanel extends JPanel implements Scrollable {
    private BrowserState state;
    ProjectBrowserModel model;
    /**
     * Set only by cancel(). populateProjects, resolveBranchName and updateItemState check it
     * between steps and skip the rest of their work once it is true.
     */
    private boolean cancelled = false;
    JPanel projectGrid;
    /**
     * Holds the folder views opened by openFolder. The top view is the visible one; when the stack
     * is empty, recentPanel and projectsSection are shown instead.
     */
    Stack<JPanel> panelStack;
    /**
     * paintComponent draws its centred message only while this is true and projectGrid has no
     * children. createFolderView sets it to true.
     */
    boolean loading = false;
    /**
     * These values serve both as loadState values and as indices into the per-panel arrays in
     * populateItems, where 0 is the given grid panel and 1 is listPanel.
     */
    private static final int MODE_ITEMS = 0, MODE_LIST = 1;
    /**
     * Starts as MODE_ITEMS, so an empty grid shows "Loading...". markLoaded switches it to
     * MODE_LIST, after which an empty grid shows "No project available".
     */
    private int loadState = MODE_ITEMS;
    /**
     * Caches the flags computed by refreshProjectState for each project; updateItemState reads
     * them to skip recomputation. Hashtable synchronizes each access, and ThumbnailTask receives
     * this panel and runs on an executor thread.
     */
    private Map<app.project.ProjectItem, Integer> flagsByProject = new Hashtable<>();
    JsBridge selection;
    /**
     * Keys are "itemview_" or "listview_" followed by either "folder_" plus the folder id or the
     * project uid, so the grid copy and the list copy of one item never share a key.
     */
    Map<String, BrowserManager> itemPanels;
    JPanel recentPanel;
    private JPanel listPanel;
    /**
     * Attached to the branch model of every project model built by createProjectItem, and only for
     * the "branch" property.
     */
    PropertyChangeListener branchListener = new BranchListener(this);
    JPanel projectsSection;
    final MainWindow host;

    // ============================== [ CONSTRUCTOR & LIFECYCLE / UI / POPULATION ] ===============
    public ProjectsPanel(MainWindow host, ProjectBrowserModel model, BrowserState state) {
        // buildLayout must run before populateProjects, because populateItems inserts into
        // projectGrid and listPanel. InitTask is queued on the event thread, so it runs after
        // construction has finished.
        super();
        this.host = host;
        this.state = state;
        this.model = model;
        selection = new JsBridge();
        panelStack = new Stack<>();
        buildLayout();
        populateProjects();
        SwingUtilities.invokeLater(new InitTask(this, host));
    }

    // ================== LOAD INITIAL PROJECT DATA ==================
    private void populateProjects() {
        // A fresh map here means none of the panels built for a previous root are reused.
        itemPanels = new HashMap<String, BrowserManager>();
        app.service.ProjectService ms = host.getProjectService();
        // The root is the current selection's target if that target is a ProjectRoot. Otherwise it
        // is the first ProjectRoot among the service's containers. If neither exists, nothing is
        // loaded and the grid stays empty.
        SelectionRef refp = ms.getCurrentSelection();
        ProjectRoot root = null;
        if (refp != null && refp.getTarget() instanceof ProjectRoot)
            root = (ProjectRoot) refp.getTarget();
        else for (ProjectContainer pc : ms.getContainers())
            if (pc instanceof ProjectRoot) {
                root = (ProjectRoot) pc;
                break;
            }
        if (!cancelled && root != null) {
            // The loader receives a FolderCallback bound to this panel. Its result may be null,
            // and cancelled is checked again afterwards so that a cancel during a long load skips
            // population.
            LoadResult<BrowserItem[]> lr = ms.getLoader()
                    .load(root, true, createFolderCallback());
            if (lr != null && !cancelled) {
                BrowserItem[] items = lr.getValue();
                if (items != null && !cancelled)
                    populateItems(projectGrid, null, items);
            }
        }
    }

    // ================== BROWSE LIST PANEL ==================
    public void showListPanel() {
        // Hides whatever is showing on top: both home sections when no folder is open, otherwise
        // the top folder view.
        if (panelStack.isEmpty()) {
            recentPanel
                    .setVisible(false);
            projectsSection
                    .setVisible(false);
        } else
            panelStack.peek().setVisible(false);
        listPanel.setVisible(true);
    }

    // ================== SHOW MAIN BROWSER VIEW ==================
    public void showBrowser() {
        // Mirrors showListPanel by making the home sections or the top folder view visible again.
        // Further work is left to ShowBrowserTask on the event thread.
        if (panelStack.isEmpty()) {
            recentPanel.setVisible(true);
            projectsSection.setVisible(true);
        } else
            panelStack.peek().setVisible(true);
        listPanel.setVisible(false);
        SwingUtilities.invokeLater(new ShowBrowserTask(this));
    }


    // ====================== [ PAINT & UTILITIES / LAYOUT / ICONS ] ================================
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The message appears only while nothing has been added to projectGrid. Once items exist,
        // normal children paint over the panel.
        if (loading && projectGrid.getComponentCount() == 0)
            if (loadState == MODE_ITEMS)
                drawCenteredMessage(g, Translator.getInstance().translate("Loading..."));
            else
                drawCenteredMessage(g, Translator.getInstance().translate("No project available"));
    }

    /**
     * Saves the font, paint and both antialiasing hints, then restores them in finally, so later
     * painting through the same Graphics is unaffected. Example: a 400×300 panel, a 100-pixel-wide
     * string and a 30-pixel line height give x = 150 and y = 135.
     */
    private void drawCenteredMessage(Graphics g, String s) {
        Graphics2D g2 = (Graphics2D) g;
        Font oldF = g2.getFont();
        Paint oldP = g2.getPaint();
        Object oldA = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Object oldT = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        try {
            g2.setFont(UiScale.getInstance().scaleFont(getFont().deriveFont(22f)));
            g2.setPaint(new Color(255, 255, 255));
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            FontMetrics fm = g2.getFontMetrics();
            int h = fm.getHeight();
            int x = (getWidth() / 2) - (fm.stringWidth(s) / 2);
            int y = (getHeight() / 2) - (h / 2);
            // If the text is wider or taller than the panel, the position is clamped to the
            // top-left corner instead of starting off-screen.
            if (x < 0)
                x = 0;
            if (y < 0)
                y = 0;
            // drawString takes a baseline, so the top y is shifted down by the line height minus
            // the descent.
            g2.drawString(s, x, y + h - fm.getDescent());
        } finally {
            g2.setFont(oldF);
            g2.setPaint(oldP);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldA);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldT);
        }
    }

    /**
     * The panels stack vertically in the order recent, projects, list.
     */
    private void buildLayout() {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        Container c = createRecentPanel();
        // The recent panel is added only if it received at least one project. The recentPanel
        // field is still set, so the visibility calls elsewhere work on it either way.
        if (c.getComponentCount() > 0)
            add(c);
        add(createProjectsSection());
        add(createListPanel());
    }

    // A) Create list panel, hidden until the list view is shown
    private Component createListPanel() {
        listPanel = new JPanel(new GridBagLayout());
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
        listPanel.setBorder(UiScale.getInstance().createBorder(0, 10, 0, 0));
        listPanel.setOpaque(false);
        listPanel.setVisible(false);
        // Only the list panel is bound with true; every grid passes false to ItemBinder.
        new ItemBinder().bind(listPanel, selection, true);
        return listPanel;
    }

    // B) Create projects section with its grid
    private Component createProjectsSection() {
        projectsSection = new JPanel(new BorderLayout());
        projectsSection.setOpaque(false);
        JLabel l = new JLabel("Projects");
        l.setForeground(Color.GRAY);
        l.setBorder(UiScale.getInstance().createBorder(0, 10, 0, 0));
        projectsSection.add(l, BorderLayout.NORTH);
        projectGrid = new JPanel();
        projectGrid.setOpaque(false);
        // Gaps of 5 are scaled by UiScale, so they grow with the display scale. The same values
        // are used for the recent panel and for folder views.
        int i = UiScale.getInstance().scale(5);
        int j = UiScale.getInstance().scale(5);
        projectGrid.setLayout(new GridFlowLayout(FlowLayout.LEFT, i, j));
        new ItemBinder().bind(projectGrid, selection, false);
        projectsSection.add(projectGrid, BorderLayout.CENTER);
        return projectsSection;
    }

    // ---- CREATE FOLDER VIEW ----
    private JPanel createFolderView(app.project.FolderNode n) {
        // The returned panel holds the icon and title as its first child and the item grid as its
        // second child (index 1). filterItems relies on that order when it calls getComponent(1)
        // on the top folder view.
        BrowserItem[] items = host.getProjectService().getChildren(n);
        JPanel root = new JPanel(new BorderLayout());
        root.setOpaque(false);
        JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, UiScale.getInstance().scale(10), 0));
        leftPanel.setOpaque(false);
        FolderIcon button = new FolderIcon();
        button.setDimension(UiScale.getInstance().scale(new Dimension(12, 12)));
        JLabel b = new JLabel(button);
        b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        leftPanel.add(b);
        JLabel title = new JLabel(n.getName());
        title.setForeground(Color.GRAY);
        leftPanel.add(title);
        root.add(leftPanel, BorderLayout.NORTH);
        JPanel p = new JPanel();
        p.setOpaque(false);
        int i = UiScale.getInstance().scale(5);
        int j = UiScale.getInstance().scale(5);
        p.setLayout(new GridFlowLayout(FlowLayout.LEFT, i, j));
        new ItemBinder().bind(p, selection, false);
        // A fresh map forces new panels for every child of this folder. The field is cleared again
        // once the folder's items have been placed.
        itemPanels = new HashMap<String, BrowserManager>();
        loading = true;
        populateItems(p, n, items);
        itemPanels = null;
        // Lays out the grid before the view is attached, so its preferred size is known when
        // openFolder adds it.
        p.invalidate();
        p.validate();
        p.doLayout();
        root.add(p, BorderLayout.CENTER);
        // Clicking the folder icon in the header is handled by FolderClickListener.
        b.addMouseListener(new FolderClickListener(this));
        return root;
    }

    private LoadCallback<BrowserItem[]> createFolderCallback() {
        return new FolderCallback(this);
    }

    // Adds the items to the given panel and to the list panel, reusing item panels that already exist.
    void populateItems(JPanel currentPanel, app.project.FolderNode parent, BrowserItem[] items) {
        // The single-thread executor runs the ThumbnailTasks queued by updateItemState one at a
        // time. shutdown in finally lets queued tasks finish while refusing new ones.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            if (items != null && items.length > 0) {
                JPanel[] panels = {currentPanel, listPanel};
                String[] prefixes = {"itemview_", "listview_"};
                // The grid always starts at 0. The list start is moved below the parent's row when
                // a parent folder is given.
                int[] indices = {0, 0};
                int leaf = 0;
                // Finds the parent's expandable row in the list. Example: a parent row at index 3
                // with level 0 makes the children start at index 4 with level 1. An already
                // expanded parent first loses its old child rows.
                if (parent != null)
                    for (int i = 0, count = listPanel.getComponentCount(); i < count; i++) {
                        Component comp = listPanel.getComponent(i);
                        if (comp instanceof ExpandableItemPanel rItem) {
                            ItemModel model = rItem.getModel();
                            if (model instanceof FolderModel rModel)
                                if (parent == rModel.getFolder()) {
                                    indices[MODE_LIST] = i + 1;
                                    leaf = rItem.getLevel() + 1;
                                    if (rItem.isExpanded())
                                        removeFolderItems(parent);
                                    rItem.setExpanded(true);
                                    break;
                                }
                        }
                    }
                // Passed as the plain argument: true builds a plain grid tile, false builds an
                // indented, expandable list row.
                boolean[] nested = {true, false};
                for (int i = 0; i < panels.length; i++) {
                    JPanel panel = panels[i];
                    String prefix = prefixes[i];
                    int index = indices[i];
                    int count = panel.getComponentCount();
                    for (BrowserItem item : items)
                        if (item instanceof app.project.FolderNode fn) {
                            BrowserManager b = itemPanels.get(prefix + "folder_" + fn.getEntity().getId());
                            if (b == null) {
                                b = createFolderItem((app.project.FolderNode) item, nested[i], leaf, parent == null ? null : parent.getEntity().getId());
                                itemPanels.put(prefix + "folder_" + fn.getEntity().getId(), b);
                                // A newly built panel raises count, so later index < count checks
                                // see the component just inserted.
                                count++;
                            } else if (index < count && panel.getComponent(index) == b) {
                                index++;
                                continue;
                            }
                            // For a panel already in this container, Container.add removes it from
                            // its old position first, so moving it leaves count unchanged.
                            panel.add(b, index++);
                        } else if (item instanceof app.project.ProjectItem pi) {
                            BrowserManager b = itemPanels.get(prefix + pi.getUid());
                            if (b == null) {
                                b = createProjectItem((app.project.ProjectItem) item, nested[i], leaf, parent == null ? null : parent.getEntity().getId(), false);
                                itemPanels.put(prefix + pi.getUid(), b);
                                count++;
                            } else if (index < count && panel.getComponent(index) == b) {
                                index++;
                                continue;
                            }
                            panel.add(b, index++);
                            // Only project items get a state update; folders carry no open or
                            // up-to-date state.
                            updateItemState(b.getModel(), executor, false);
                        }
                }
            }
        } finally {
            // Runs even when items is empty, so the placeholder switches from "Loading..." to "No
            // project available".
            markLoaded();
            executor.shutdown();
        }
    }

    private void markLoaded() {
        loadState = MODE_LIST;
        revalidate();
        repaint();
    }


    // ====================== [ RECENT PANEL / ITEM CREATION ] ===========================
    private Container createRecentPanel() {
        // Recent items are found by matching canonical file paths. The service's existing project
        // items are mapped by canonical path, then each recent path is canonicalized and looked up
        // in that map.
        recentPanel = new JPanel();
        recentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), " " + Messages.get("Recent"), TitledBorder.LEFT,
                TitledBorder.TOP, UIManager.getFont("Label.font"), Color.GRAY));
        recentPanel.setOpaque(false);
        int i = UiScale.getInstance().scale(5);
        int j = UiScale.getInstance().scale(5);
        recentPanel.setLayout(new GridFlowLayout(FlowLayout.LEFT, i, j));
        new ItemBinder().bind(recentPanel, selection, false);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            ProjectEntry[] items = host.getProjectService().getProjects();
            Map<String, app.project.ProjectItem> ploc = new HashMap<String, app.project.ProjectItem>();
            if (items != null && items.length > 0) {
                for (ProjectEntry item : items)
                    if (item instanceof app.project.ProjectItem) {
                        String path = item.getPath();
                        if (item.exists() && path != null) {
                            try {
                                // Canonical paths let two spellings of the same file match. On
                                // IOException the error is logged and the raw path is kept.
                                path = new File(path).getCanonicalPath();
                            } catch (IOException e) {
                                Logger2.error(e);
                            }
                            ploc.put(path, (app.project.ProjectItem) item);
                        }
                    }
                RecentProjects rp = RecentProjects.getInstance();
                if (rp != null) {
                    String[] urls = rp.getPaths();
                    if (urls != null)
                        for (int idx = urls.length - 1; idx >= 0; idx--) {
                            String url = urls[idx];
                            try {
                                url = new File(url).getCanonicalPath();
                            } catch (IOException e) {
                                Logger2.error(e);
                            }
                            app.project.ProjectItem p = ploc.get(url);
                            if (p != null) {
                                // Recent tiles are plain, have no folder id and are built with
                                // inRecent true, which makes applyProjectInfo generate the
                                // thumbnail instead of looking up a stored one.
                                BrowserManager b = createProjectItem(p, true, 0, null, true);
                                updateItemState(b.getModel(), executor, true);
                                recentPanel.add(b);
                            }
                        }
                }
            }
        } finally {
            executor.shutdown();
        }
        return recentPanel;
    }

    // ================== CREATE FOLDER ELEMENT ==================
    private BrowserManager createFolderItem(app.project.FolderNode rfn, boolean plain, int leafLevel, Integer folderId) {
        FolderModel fm = new FolderModel();
        fm.setFolder(rfn);
        fm.setName(rfn.getName());
        fm.setDescription(rfn.getName());
        BrowserManager item = plain ? new BrowserManager(fm) : (BrowserManager) new ExpandableItemPanel(fm, leafLevel);
        // removeFolderItems uses this client property to find the rows that belong to a folder.
        if (folderId != null)
            item.putClientProperty("folderId", folderId);
        ItemMouseListener l = new ItemMouseListener(this, item, rfn);
        item.addMouseListener(l);
        item.getContent().addMouseListener(l);
        if (item instanceof ExpandableItemPanel epanel) {
            JLabel lb = epanel.getToggleLabel();
            if (lb != null)
                lb.addMouseListener(new LabelMouseListener(this, item, rfn));
            item.registerKeyboardAction(new LeftKeyAction(this, item, rfn), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_FOCUSED);
            item.registerKeyboardAction(new RightKeyAction(this, item, rfn), KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_FOCUSED);
        } else
            item.registerKeyboardAction(new EnterKeyAction(this, rfn), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        item.setSelection(selection);
        return item;
    }

    /**
     * Walks listPanel from the end, so removing a row never shifts rows still to be visited.
     * Before a child row is removed, the rows of any expanded child folder are removed first.
     */
    final void removeFolderItems(app.project.FolderNode folder) {
        for (int i = listPanel.getComponentCount() - 1; i >= 0; i--) {
            Component com = listPanel.getComponent(i);
            Object v = ((JComponent) com).getClientProperty("folderId");
            // Compares intValue() because two Integer objects with equal values need not be the
            // same object.
            if (v instanceof Integer folderid && folderid.intValue() == folder.getEntity().getId().intValue()) {
                if (com instanceof ExpandableItemPanel folderItem) {
                    ItemModel model = folderItem.getModel();
                    if (model instanceof FolderModel && folderItem.isExpanded())
                        removeFolderItems(((FolderModel) model).getFolder());
                }
                listPanel.remove(com);
            }
        }
        // RefreshTask is queued on the event thread once the rows are gone.
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    /**
     * Does nothing visible while the list view is shown. Otherwise it hides the current top view
     * or home sections, pushes and adds the new view, relayouts and clears the host's search
     * field.
     */
    final void openFolder(app.project.FolderNode n) {
        JPanel panel = createFolderView(n);
        if (!listPanel.isVisible()) {
            if (!panelStack.isEmpty())
                panelStack.peek().setVisible(false);
            panelStack.push(panel);
            recentPanel.setVisible(false);
            projectsSection.setVisible(false);
            panel.setVisible(!listPanel.isVisible());
            add(panel);
            invalidate();
            validate();
            revalidate();
            repaint();
            host.searchField.setText("");
        }
    }

    /**
     * The branch list starts with the project's own branch, followed by each non-hidden branch
     * from its meta. A branch name matched by more than one project is added once per match, and
     * each match is recorded with addBranchProject. Example: "dev" shared by two projects appears
     * twice.
     */
    private BrowserManager createProjectItem(app.project.ProjectItem rpi, boolean plain, int leafLevel, Integer folderId, boolean inRecent) {
        String name = rpi.getName();
        String key = rpi.getBranch();
        ProjectModel model = new ProjectModel();
        model.setProject(rpi);
        model.setName(name);
        model.setDescription(rpi.getDescription());
        List<String> branches = new ArrayList<String>(20);
        branches.add(key);
        app.project.ProjectMeta pmeta = rpi.getMeta();
        if (pmeta != null) {
            BranchRef[] m = pmeta.getBranches();
            if (m != null && m.length > 0)
                for (BranchRef branch : m)
                    if (!branch.isHidden()) {
                        String name2 = branch.getName();
                        app.project.ProjectItem[] projects = findMatchingProjects(host.getProjectService().getProjects(), rpi, name2);
                        if (projects != null && projects.length > 1)
                            for (app.project.ProjectItem p : projects) {
                                branches.add(name2);
                                model.addBranchProject(name2, p);
                            }
                        else
                            branches.add(name2);
                    }
        }
        String selectedBranch = key;
        String[] branchNames = branches.toArray(new String[branches.size()]);
        model.setBranches(branchNames);
        // Replaces the default branch with the branch of the most recently opened matching
        // project, when there is one.
        selectedBranch = resolveBranchName(host.getProjectService(), rpi.getContainer(), name, selectedBranch, branchNames);
        model.setBranch(selectedBranch);
        app.project.ProjectItem[] matches = model.getBranchProjects(selectedBranch);
        // Among the projects of the selected branch, the one with the highest host.recentIndexOf
        // wins, and -1 means not recent. Example: indexes 2, -1 and 5 pick the third project. If
        // none is recent, latest stays null.
        if (matches != null && matches.length > 0) {
            app.project.ProjectItem latest = null;
            int latestRun = -1;
            for (app.project.ProjectItem i : matches) {
                int run = host.recentIndexOf(i.getPath());
                if (run >= 0)
                    if (latestRun == -1 || run > latestRun) {
                        latest = i;
                        latestRun = run;
                    }
            }
            model.setLatestProject(latest);
        }
        model.getBranchModel().addPropertyChangeListener("branch", branchListener);
        applyProjectInfo(host.getProjectService(), rpi, model, pmeta, inRecent);
        // plain chooses a grid tile; otherwise an expandable list row is built at the given indent
        // level.
        BrowserManager item = plain ? new BrowserManager(model) : (BrowserManager) new ExpandableItemPanel(model, leafLevel);
        if (folderId != null)
            item.putClientProperty("folderId", folderId);
        ProjectMouseListener pml = new ProjectMouseListener(this);
        item.addMouseListener(pml);
        item.getContent().addMouseListener(pml);
        item.setSelection(selection);
        return item;
    }

    /**
     * rlocation is the project matching the model's current branch. Outside the recent grid, the
     * thumbnail comes from the host's stored project and is also written to disk. In the recent
     * grid, it is always produced through generateThumbnail, because thumbnail is still null at
     * that point.
     */
    private void applyProjectInfo(app.service.ProjectService msv, app.project.ProjectItem rpi, ProjectModel model, app.project.ProjectMeta pmeta, boolean inRecent) {
        app.project.ProjectItem rlocation = rpi != null ? findProject(msv.getProjects(), rpi, model.getBranch()) : null;
        byte[] thumbnail = null;
        if (!inRecent) {
            app.project.ProjectItem r2 = host.findStoredProject(rpi, model.getBranch());
            if (r2 != null) {
                app.project.ProjectMeta meta2 = r2.getMeta();
                if (meta2 != null) {
                    thumbnail = meta2.getThumbnail();
                    if (rlocation != null)
                        cacheThumbnail(model, rlocation, thumbnail);
                }
            }
        } else if (rlocation != null)
            thumbnail = generateThumbnail(model, rlocation, thumbnail);
        // A null or empty byte array leaves the model with no icon.
        model.setThumbnail(thumbnail == null || thumbnail.length <= 0 ? null : new ImageIcon(thumbnail));
        if (pmeta != null)
            model.setProperties(pmeta.getProperties());
        if (rlocation != null && rlocation.exists()) {
            long time = rlocation.getLastModified();
            Date date = new Date(time);
            // Files modified today or yesterday get a translated word. Older files are formatted
            // with the user's date pattern.
            if (app.util.DateUtil.isToday(date))
                model.setDateText(Translator.getInstance().translate("Today"));
            else if (app.util.DateUtil.isYesterday(date))
                model.setDateText(Translator.getInstance().translate("Yesterday"));
            else {
                SimpleDateFormat formatter = null;
                try {
                    app.preferences.DatePreferences dp = AppContext.getInstance().getDatePreferences();
                    formatter = new SimpleDateFormat(dp.getDateFormat());
                } catch (Throwable t) {
                    Logger2.error(t);
                    formatter = new SimpleDateFormat("yyyy/MM/dd");
                }
                model.setDateText(formatter.format(new Date(time)));
            }
        } else
            model.setDateText(null);
    }

    private void cacheThumbnail(ProjectModel model, app.project.ProjectItem rpi, byte[] thumbnail) {
        // Only non-empty thumbnails are written, through a ThumbnailSaver.
        if (thumbnail != null && thumbnail.length > 0)
            saveThumbnail(new ThumbnailSaver(this), model, rpi, thumbnail);
    }

    /**
     * ModelContext is used as the writer, and the bytes it ends up holding become the result. A
     * thumbnail that is already non-empty is returned unchanged.
     */
    private byte[] generateThumbnail(ProjectModel model, app.project.ProjectItem rpi, byte[] thumbnail) {
        if (thumbnail == null || thumbnail.length == 0) {
            ModelContext ctx = new ModelContext(host);
            saveThumbnail(ctx, model, rpi, thumbnail);
            thumbnail = ctx.getThumbnail();
        }
        return thumbnail;
    }

    /**
     * The file lives in a "vpts_thumbnails" folder beside the project file and is named after the
     * branch, with every character other than letters, digits, dots and hyphens turned into "_".
     * For example, "feature/x y" becomes "feature_x_y". prepareFolder runs before the existence
     * check so the writer can create the folder.
     */
    private void saveThumbnail(ThumbnailWriter thumbnailWriter, ProjectModel model, app.project.ProjectItem rpi, byte[] thumbnail) {
        String s = rpi.getPath();
        if (s != null && s.length() > 0) {
            File pfile = new File(s);
            if (pfile.exists()) {
                File ppfile = pfile.getParentFile();
                if (ppfile != null && ppfile.exists() && ppfile.isDirectory()) {
                    File folder = new File(ppfile, "vpts_thumbnails");
                    thumbnailWriter.prepareFolder(folder);
                    if (folder.exists() && folder.isDirectory())
                        thumbnailWriter.write(new File(folder, model.getBranch().replaceAll("[^a-zA-Z0-9.-]", "_")), thumbnail);
                }
            }
        }
    }

    /**
     * Collects every ProjectItem with the same container, name and branch. Objects.equals lets
     * null names or branches match each other. Returns null, not an empty array, when nothing
     * matches or the input is null or empty.
     */
    public app.project.ProjectItem[] findMatchingProjects(ProjectEntry[] projects, app.project.ProjectItem project, String key) {
        app.project.ProjectItem[] result = null;
        if (projects != null) {
            int len = projects.length;
            if (len > 0) {
                String name = project.getName();
                ProjectContainer container = project.getContainer();
                List<app.project.ProjectItem> candidates = null;
                for (int i = 0; result == null && i < len; i++) {
                    ProjectEntry p = projects[i];
                    if (p instanceof app.project.ProjectItem && container.sameAs(p.getContainer()) && java.util.Objects.equals(p.getName(), name) &&
                            java.util.Objects.equals(key, p.getBranch())) {
                        if (candidates == null)
                            candidates = new ArrayList<app.project.ProjectItem>(5);
                        candidates.add((app.project.ProjectItem) p);
                    }
                }
                if (candidates != null)
                    result = candidates.toArray(new app.project.ProjectItem[candidates.size()]);
            }
        }
        return result;
    }

    // Picks the branch of the most recently opened matching project, if it is one of the given branches.
    private String resolveBranchName(app.service.ProjectService manager, ProjectContainer location, String name, String defaultBranch, String[] branches) {
        String branch = defaultBranch;
        if (branches.length > 1) {
            RecentProjects recent = RecentProjects.getInstance();
            if (recent != null) {
                String[] urls = recent.getPaths();
                if (urls != null) {
                    int len = urls.length;
                    if (len > 0) {
                        boolean found = false;
                        for (int i = len - 1; !cancelled && !found && i >= 0; i--) {
                            ProjectEntry p = manager.findByPath(urls[i]);
                            if (p != null)
                                if (location.sameAs(p.getContainer()) && java.util.Objects.equals(name, p.getName())) {
                                    String b = p.getBranch();
                                    if (b != null) {
                                        // The loop body is empty: each step compares against
                                        // branches[j] and stores the result in found, so the loop
                                        // stops at the first equal name.
                                        for (int j = 0, n = branches.length; !found && j < n; found = b.equals(branches[j++]))
                                            ;
                                        if (found)
                                            branch = b;
                                    }
                                }
                        }
                    }
                }
            }
        }
        return branch;
    }


    // ====================== [ ITEM LOOKUP & SEARCH / STATE MANAGEMENT ] ============================
    // Returns the currently selected item.
    public ItemModel getSelectedItem() {
        return selection.getSelected();
    }

    /**
     * Returns at most one panel from the recent grid or the top-level project grid, plus at most
     * one from listPanel, or null if neither holds the model. Every child of those panels is cast
     * to BrowserManager, so they must hold nothing else.
     */
    BrowserManager[] findItemPanels(ItemModel m, boolean inRecent) {
        List<BrowserManager> items = new ArrayList<BrowserManager>();
        Container panel = inRecent ? recentPanel : projectGrid;
        if (panel != null)
            for (int i = 0, count = panel.getComponentCount(); i < count; i++) {
                BrowserManager com = (BrowserManager) panel.getComponent(i);
                if (m == com.getModel()) {
                    items.add(com);
                    break;
                }
            }
        if (listPanel != null)
            for (int i = 0, count = listPanel.getComponentCount(); i < count; i++) {
                BrowserManager com = (BrowserManager) listPanel.getComponent(i);
                if (m == com.getModel()) {
                    items.add(com);
                    break;
                }
            }
        return items.isEmpty() ? null : items.toArray(new BrowserManager[items.size()]);
    }

    // Shows only the items whose name matches the given text; an empty text shows all items again.
    public void filterItems(String key) {
        if (key != null && key.trim().length() != 0) {
            JPanel panel;
            if (panelStack.isEmpty()) {
                recentPanel.setVisible(false);
                panel = projectGrid;
            } else {
                // The top folder view's item grid is its second child, as built in
                // createFolderView.
                panel = (JPanel) panelStack.peek().getComponent(1);
            }
            Pattern p = PatternCompiler.getInstance().compile(new StringBuffer("*").append(key).toString());
            // a) Filter the current grid
            for (int count = panel.getComponentCount(), i = 0; i < count; i++) {
                Component com = panel.getComponent(i);
                if (com instanceof BrowserManager) {
                    Matcher m = p.matcher(((BrowserManager) com).getModel().getName());
                    com.setVisible(m.find());
                }
            }
            // b) Filter the list panel
            for (int count = listPanel.getComponentCount(), i = 0; i < count; i++) {
                Component com = listPanel.getComponent(i);
                if (com instanceof BrowserManager) {
                    ItemModel model = ((BrowserManager) com).getModel();
                    if (model instanceof ProjectModel) {
                        Matcher m = p.matcher(model.getName());
                        com.setVisible(m.find());
                    } else {
                        Matcher m = p.matcher(model.getName());
                        if (com instanceof ExpandableItemPanel && ((ExpandableItemPanel) com).isExpanded())
                            com.setVisible(true);
                        else
                            com.setVisible(m.find());
                    }
                }
            }
            panel.doLayout();
        } else {
            if (panelStack.isEmpty()) {
                recentPanel
                        .setVisible(!listPanel.isVisible());
                for (int i = 0, count = projectGrid.getComponentCount(); i < count; i++)
                    projectGrid.getComponent(i).setVisible(true);
            } else {
                JPanel panel = (JPanel) panelStack.peek().getComponent(1);
                for (int i = 0, count = panel.getComponentCount(); i < count; i++)
                    panel.getComponent(i).setVisible(true);
                panel.doLayout();
            }
            for (int i = 0, count = listPanel.getComponentCount(); i < count; i++)
                listPanel.getComponent(i).setVisible(true);
            // Full relayout, since whole sections may have changed visibility.
            invalidate();
            validate();
            repaint();
        }
    }

    public void refreshItems() {
        // Adds the model of every visible tile in the top-level project grid to the shared
        // selection; folder views are not included.
        for (int count = projectGrid.getComponentCount(), i = 0; i < count; i++) {
            Component com = projectGrid.getComponent(i);
            if (com.isVisible() && com instanceof BrowserManager)
                selection.addSelected(((BrowserManager) com).getModel());
        }
    }

    public void cancel() {
        cancelled = true;
    }

    // ================== UPDATE ITEM STATE / STATE FLAGS ==================
    app.project.ProjectItem refreshProjectState(app.project.ProjectItem rpi, ItemModel model, ProjectEntry[] projects) {
        app.project.ProjectItem rp = rpi != null ? findProject(projects, rpi, model.getBranch()) : null;
        if (rp == null || !rp.exists()) {
            model.setOpen(false);
            model.setUpToDate(false);
        } else {
            int flags = BitFlags.compute(host.getProjectService(), rp, new FlagOptions(false, true, true));
            flagsByProject.put(rp, flags);
            applyFlags(model, rp, flags);
        }
        return rp;
    }

    private void applyFlags(ItemModel model, app.project.ProjectItem rpi, int flags) {
        // Open follows bit value 2. Up-to-date requires neither 4 nor 16, as tested by
        // BitFlags.isSet.
        model.setOpen(BitFlags.isSet(flags, 2));
        model.setUpToDate(!BitFlags.isSet(flags, 4) && !BitFlags.isSet(flags, 16));
        model.setDescription(rpi.getDescription());
    }

    private void updateItemState(ItemModel model, ExecutorService executor, boolean inRecent) {
        ProjectEntry[] projects = host.getProjectService().getProjects();
        // The panels are looked up before the model changes and refreshed after, so callers must
        // add the panel first. populateItems does this.
        BrowserManager[] panels = findItemPanels(model, inRecent);
        if (model instanceof ProjectModel) {
            ProjectModel pmodel = (ProjectModel) model;
            app.project.ProjectItem rp = pmodel.getProject();
            if (!cancelled) {
                app.project.ProjectItem rp2 = rp != null ? findProject(projects, rp, pmodel.getBranch()) : null;
                if (rp2 == null || !rp2.exists()) {
                    model.setOpen(false);
                    model.setUpToDate(false);
                } else {
                    // Cached flags are applied immediately. Otherwise a ThumbnailTask is queued on
                    // the caller's executor, and the displayed state is whatever the model held
                    // before.
                    Integer flags = flagsByProject.get(rp2);
                    if (flags == null)
                        executor.execute(new ThumbnailTask(this, rp, pmodel, projects, model, inRecent));
                    else
                        applyFlags(model, rp2, flags);
                }
            }
        }
        if (panels != null)
            for (BrowserManager item : panels)
                item.refresh();
    }


    // =========================== PROJECT SEARCH / FIND MATCH ======================================
    public app.project.ProjectItem findProject(ProjectEntry[] projects, app.project.ProjectItem rp, String key) {
        app.project.ProjectItem result = null;
        if (projects != null) {
            int len = projects.length;
            if (len > 0) {
                String name = rp.getName();
                ProjectContainer container = rp.getContainer();
                for (int i = 0; result == null && i < len; i++) {
                    ProjectEntry px = projects[i];
                    if (px instanceof app.project.ProjectItem && container.sameAs(px.getContainer()) && java.util.Objects.equals(px.getName(), name) && java.util.Objects.equals(key, px.getBranch()))
                        result = (app.project.ProjectItem) px;
                }
            }
        }
        return result;
    }

    // =========================  SCROLLABLE CONTRACT ===============================================
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle rc, int od, int num) {
        // Scroll steps are scaled: 20 pixels per unit and 155 per block before scaling.
        return UiScale.getInstance().scale(20);
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle rc, int od, int num) {
        return UiScale.getInstance().scale(155);
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // Follows the viewport width only while it is wider than 150 scaled pixels. A narrower
        // viewport keeps the preferred width and scrolls horizontally.
        if (getParent() instanceof JViewport vp)
            return vp.getWidth() > UiScale.getInstance().scale(150);
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        // The height never follows the viewport, so content taller than it scrolls vertically.
        return false;
    }
}
