package app.service;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.loading.LoadCallback;
import app.lock.ProjectLock;
import app.preferences.DiagramPreferences;
import app.remote.RemoteAccount;
import app.repo.LoginResult;
import app.repo.ProjectRegistry;
import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;
import app.loading.LoadResult;
import app.project.FolderNode;
import app.project.ProjectItem;
import app.project.ProjectRoot;
import app.selection.SelectionRef;
import app.workspace.BrowserItem;
import app.workspace.ProjectContainer;
import app.workspace.ProjectEntry;

/**
 * The projects of a folder (the workspace): its subfolders and project files (*.vpp), listed for
 * the projects browser, and which of them is open.
 */
public class ProjectService {
    public static final String EXTENSION = ".vpp";
    private final ProjectRoot root;
    private final long listedAt = System.currentTimeMillis();
    private String openPath;
    private String serverUrl = DiagramPreferences.teamServer;
    private final ProjectRegistry registry = new ProjectRegistry();
    private final java.util.Map<String, ProjectLock> locks = new java.util.HashMap<>();

    public ProjectService(File directory) {
        root = new ProjectRoot(directory);
    }

    public SelectionRef getCurrentSelection() {
        return new SelectionRef(root);
    }

    public List<ProjectContainer> getContainers() {
        return List.of(root);
    }

    public ProjectService getLoader() {
        return this;
    }

    /** Lists the root's folders and projects and tells the callback. */
    public LoadResult<BrowserItem[]> load(ProjectRoot r, boolean wait, LoadCallback<BrowserItem[]> callback) {
        BrowserItem[] items = list(r.getDirectory());
        if (callback != null)
            callback.loaded(items);
        return new LoadResult<>(items);
    }

    public BrowserItem[] getChildren(FolderNode folder) {
        return list(folder.getDirectory());
    }

    private BrowserItem[] list(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return new BrowserItem[0];
        Arrays.sort(files, Comparator.comparing(File::getName));
        List<BrowserItem> items = new ArrayList<>();
        for (File f : files)
            if (f.isDirectory() && !f.getName().startsWith(".") && !f.getName().equals("vpts_thumbnails"))
                items.add(new FolderNode(f));
            else if (f.isFile() && f.getName().endsWith(EXTENSION))
                items.add(new ProjectItem(f, root));
        return items.toArray(new BrowserItem[0]);
    }

    /** Every project file below the root. */
    public ProjectEntry[] getProjects() {
        List<ProjectEntry> all = new ArrayList<>();
        collect(root.getDirectory(), all, 0);
        return all.toArray(new ProjectEntry[0]);
    }

    private void collect(File dir, List<ProjectEntry> all, int depth) {
        for (BrowserItem item : list(dir))
            if (item instanceof ProjectItem p)
                all.add(p);
            else if (depth < 8)
                collect(((FolderNode) item).getDirectory(), all, depth + 1);
    }

    public ProjectEntry findByPath(String path) {
        File f = new File(path).getAbsoluteFile();
        for (ProjectEntry p : getProjects())
            if (new File(p.getPath()).equals(f))
                return p;
        return null;
    }

    public void setOpenPath(String path) {
        openPath = path == null ? null : new File(path).getAbsolutePath();
    }

    public boolean isOpen(ProjectEntry p) {
        return openPath != null && openPath.equals(new File(p.getPath()).getAbsolutePath());
    }

    public long getListedAt() {
        return listedAt;
    }

    /** The address of the team server the workspace works with (the setting workbench.teamServer), read again. */
    public void refreshServer() {
        serverUrl = DiagramPreferences.teamServer;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /** What gives the pages of the team server their sessions: the connection signed in to, or null when signed out. */
    public app.server.SessionSource getSessionSource() {
        return app.revision.RevisionServiceLocator.getInstance().getSession().getConnection();
    }

    /** The project as the team server signed in to knows it, or null for a project it does not know. */
    public Object getProjectItem(app.project.Project project) {
        return app.revision.RevisionServiceLocator.getInstance().getSession().getProjectItem(project);
    }

    public boolean isServerAvailable() {
        return serverUrl != null && !serverUrl.isEmpty();
    }

    /** Whether the user is signed in to the workspace's team server (app.revision.TeamSession). */
    public boolean isLoggedIn() {
        TeamSession session = RevisionServiceLocator.getInstance().getSession();
        return session.isConnected() && isServerAvailable() && serverUrl.equals(session.getServerUrl());
    }

    /** Signs in to the workspace's team server, where not yet. */
    public LoginResult login(java.awt.Component parent) {
        return new LoginResult(isLoggedIn() || RevisionServiceLocator.getInstance().getSession().signIn(serverUrl));
    }

    public void logout() {
        RevisionServiceLocator.getInstance().getSession().signOut();
    }

    /** The account signed in with: its session token (none while signed out). */
    public RemoteAccount getAccount() {
        return new RemoteAccount(RevisionServiceLocator.getInstance().getSession().getSessionToken());
    }

    public ProjectRegistry getRegistry() {
        return registry;
    }

    /**
     * The project of the team-work id as the workspace's team server keeps it; null for none. A
     * signed-in user holds the projects the workspace finds for it (getLock).
     */
    public app.repo.ProjectEntry findEntry(String id) {
        if (id == null || !isServerAvailable()) {
            return null;
        }
        app.repo.ProjectEntry entry = new app.repo.ProjectEntry(id, new app.remote.ProjectRoot());
        if (isLoggedIn()) {
            getLock(entry, true);
        }
        return entry;
    }

    /**
     * The user's hold on the project; where asked to create one, a hold taken in the session
     * signed in now replaces a missing or stale one. Null where none was taken.
     */
    public ProjectLock getLock(app.repo.ProjectEntry entry, boolean create) {
        TeamSession session = RevisionServiceLocator.getInstance().getSession();
        ProjectLock lock = locks.get(entry.getId());
        if (create && (lock == null || lock.isStale())) {
            lock = new ProjectLock(session.getSessionToken(), session::getSessionToken);
            locks.put(entry.getId(), lock);
        }
        return lock;
    }

    /**
     * Copies the project file at the path into the workspace's folder, where the projects browser
     * lists it; says over the source where it can't. The open project stays as it is.
     */
    public void importFile(app.project.Project project, String fileName, java.awt.Component source) {
        File file = new File(fileName);
        try {
            java.nio.file.Files.copy(file.toPath(), new File(root.getDirectory(), file.getName()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            javax.swing.JOptionPane.showMessageDialog(source, app.i18n.Translator.getInstance().translate("Cannot import") + ": " + fileName);
        }
    }

    /** Saves a copy of the project into the workspace's folder under the name; says over the source where it can't. */
    public void exportFile(app.project.Project project, String fileName, java.awt.Component source) {
        String name = fileName.endsWith(EXTENSION) ? fileName : fileName + EXTENSION;
        if (!project.saveToProjectFile(new File(root.getDirectory(), name), null)) {
            javax.swing.JOptionPane.showMessageDialog(source, app.i18n.Translator.getInstance().translate("Cannot export") + ": " + name);
        }
    }
}
