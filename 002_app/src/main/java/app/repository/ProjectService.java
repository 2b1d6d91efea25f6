package app.repository;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import app.entries.TeamworkEntry;
import app.i18n.Translator;
import app.project.Project;
import app.projectfiles.ProjectItem;
import app.projectfiles.ProjectMeta;
import app.projectfiles.ProjectRoot;
import app.propertysheet.PropertySheetManager;
import app.selection.ConnectionResult;
import app.selection.RevisionInfo;
import app.selection.SelectedObject;
import app.selection.SelectionRef;

/**
 * The team-work client of the workbench: the repository of project files with their revisions,
 * kept in a folder (repository/OBJECT-ID/N.vpp, the revision's comment and date beside it), and the
 * user's desk, the folder the fetched copies lie in (desk/FILE-ID.vpp) with the revision each is at.
 * The sign-in and the server's address are the workbench's projects service's.
 */
public class ProjectService implements app.desktop.ContentPublisher {

    private final app.service.ProjectService service;

    private final File repository;

    private final ProjectRoot desk;

    private final Map<String, ProjectItem> deskEntries = new LinkedHashMap<>();

    private final Set<String> locked = new HashSet<>();

    private final Set<Integer> enabledObjectClasses = new HashSet<>();

    private final PropertySheetManager propertySheets = new PropertySheetManager(this);

    private Object selected;

    public ProjectService(app.service.ProjectService service, File home) {
        this.service = service;
        this.repository = new File(home, "repository");
        this.desk = new ProjectRoot(home.getName(), new File(home, "desk"));
    }

    public String getRepositoryName() {
        return desk.getName();
    }

    public String getRepositoryUrl() {
        return service.getServerUrl();
    }

    /** The document name of the repository file with the id (file or object id); the id where none has it. */
    public String getDisplayName(String id) {
        ProjectEntry entry = findEntry(id);
        return entry != null && entry.getDocumentName() != null ? entry.getDocumentName() : id;
    }

    /** The menu of an entry the repository keeps: its value copied, for pasting elsewhere. */
    public JPopupMenu createPopupMenu(TeamworkEntry entry, Project project, Component component) {
        JPopupMenu menu = new JPopupMenu(entry.getName());
        JMenuItem copy = new JMenuItem(Translator.getInstance().translate("Copy Value"));
        copy.addActionListener(e -> Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new StringSelection(entry.getValue() == null ? "" : entry.getValue()), null));
        menu.add(copy);
        return menu;
    }

    /** The path of the file below the desk (with / between folders); null for a file outside it. */
    public String getRelativePath(String absolutePath) {
        String base = desk.getDirectory().getAbsolutePath() + File.separator;
        String path = new File(absolutePath).getAbsolutePath();
        return path.startsWith(base) ? path.substring(base.length()).replace(File.separatorChar, '/') : null;
    }

    /** The folder of the file below the desk ("" for the desk itself); null for a file outside it. */
    public String getContextPath(String absolutePath) {
        String relative = getRelativePath(absolutePath);
        if (relative == null) {
            return null;
        }
        int slash = relative.lastIndexOf('/');
        return slash < 0 ? "" : relative.substring(0, slash);
    }

    /** The desk entry whose local copy is the path, or whose file or object id it is; else the repository's file of that id. */
    public ProjectEntry findEntry(String pathOrId) {
        File file = new File(pathOrId).getAbsoluteFile();
        for (ProjectItem item : deskEntries.values()) {
            if (new File(item.getLocalPath()).getAbsoluteFile().equals(file) || pathOrId.equals(item.getFileId())
                    || pathOrId.equals(item.getObjectId())) {
                return item;
            }
        }
        for (ProjectNode node : listEntries(desk)) {
            ProjectItem item = (ProjectItem) node;
            if (pathOrId.equals(item.getFileId()) || pathOrId.equals(item.getObjectId())) {
                return item;
            }
        }
        return null;
    }

    /** What is selected in the client's browser: an entry, else the repository's folder. */
    public SelectionRef getSelection() {
        return new SelectionRef(selected != null ? selected : desk);
    }

    public void select(Object selection) {
        selected = selection;
    }

    /** The selected object at the index (0, the only one a selection holds); null where it isn't a repository object. */
    public SelectedObject getSelectedObject(int index) {
        return index == 0 && selected instanceof SelectedObject ? (SelectedObject) selected : null;
    }

    /** The files of the repository's folder, each as the desk holds it where it does. */
    public ProjectNode[] listEntries(ProjectContainer container) {
        List<ProjectNode> entries = new ArrayList<>();
        File[] objects = repository.listFiles(File::isDirectory);
        if (container instanceof ProjectRoot && objects != null) {
            java.util.Arrays.sort(objects);
            for (File object : objects) {
                Properties log = readLog(object);
                String fileId = log.getProperty("fileId", object.getName());
                ProjectItem item = deskEntries.get(fileId);
                if (item == null) {
                    item = new ProjectItem((ProjectRoot) container, new ProjectMeta(fileId, log.getProperty("name", fileId),
                            log.getProperty("document", fileId)));
                    item.setObjectId(object.getName());
                    item.setContentId(object.getName());
                }
                entries.add(item);
            }
        }
        return entries.toArray(new ProjectNode[0]);
    }

    public ProjectEntry[] getDeskEntries() {
        return deskEntries.values().toArray(new ProjectEntry[0]);
    }

    /** The revisions of the file on the branch (null for the trunk), oldest first; a null result where the repository has none. */
    public RepositoryResult<RevisionInfo[]> getRevisions(ProjectEntry entry, Integer branchId) {
        File object = new File(repository, entry.getObjectId());
        Properties log = readLog(object);
        List<RevisionInfo> revisions = new ArrayList<>();
        String branch = branchId == null ? "" : String.valueOf(branchId);
        for (int n = 1; log.containsKey(n + ".date"); n++) {
            if (branch.equals(log.getProperty(n + ".branch", ""))) {
                revisions.add(new RevisionInfo(n, log.getProperty(n + ".comment", ""),
                        new Date(Long.parseLong(log.getProperty(n + ".date")))));
            }
        }
        return new RepositoryResult<>(revisions.isEmpty() ? null : revisions.toArray(new RevisionInfo[0]));
    }

    /** The revisions of the project the locator names, as getRevisions(ProjectEntry, Integer). */
    public RepositoryResult<RevisionInfo[]> getRevisions(app.remote.ModelLocator model, Integer branchId) {
        return getRevisions(model.getEntry(), branchId);
    }

    /** The project as the repository keeps it (its latest revision on the trunk); null where it keeps no revision of it. */
    public app.remote.ModelLocator findModel(Project project) {
        ProjectEntry entry = entryOf(project);
        RevisionInfo[] revisions = entry == null ? null : getRevisions(entry, null).getResult();
        if (revisions == null) {
            return null;
        }
        return new app.remote.ModelLocator(entry, revisions[revisions.length - 1].getRevision(), project.getName2(),
                project.getProjectFile().getPath());
    }

    /** The working copy of a project's file, the latest state of the project: the file itself where it exists; null where it does not. */
    public static File getWorkingFile(File file) {
        return file != null && file.isFile() ? file : null;
    }

    public FileTransfer getFileTransfer() {
        return new FileTransfer(this);
    }

    /**
     * Stores the file as the entry's next revision on the branch (null for the trunk) with the
     * comment; the revision's number, or -1 where the file could not be stored.
     */
    public int commit(ProjectEntry entry, File file, String extension, String branch, String comment) {
        File object = new File(repository, entry.getObjectId());
        Properties log = readLog(object);
        int n = 1;
        while (log.containsKey(n + ".date")) {
            n++;
        }
        try {
            Files.createDirectories(object.toPath());
            Files.copy(file.toPath(), new File(object, n + "." + extension).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return -1;
        }
        log.setProperty("fileId", entry.getFileId());
        log.setProperty("document", entry.getDocumentName() == null ? entry.getFileId() : entry.getDocumentName());
        log.setProperty(n + ".date", String.valueOf(System.currentTimeMillis()));
        log.setProperty(n + ".comment", comment == null ? "" : comment);
        log.setProperty(n + ".branch", branch == null ? "" : branch);
        log.setProperty(n + ".extension", extension);
        if (!writeLog(object, log)) {
            return -1;
        }
        entry.setContentId(entry.getObjectId());
        entry.setBranchName(branch);
        entry.setRevisionNumber(n);
        return n;
    }

    /**
     * Sends to the team server the changes that a project linked to it (its team-work id) recorded
     * since they were last sent (SyncManager.publishChanges): the model elements its history adds or
     * changes, diagrams and grid columns left out, relationships as link types and the others as
     * action items, with their names now;
     * the record then starts anew. A project of no team-work id sends nothing.
     */
    void publishChanges(Project project) {
        String projectId = project.getConfigHolder().getId();
        if (projectId == null) {
            return;
        }
        Set<String> changed = new java.util.LinkedHashSet<>();
        for (app.storage.HistoryEntry entry : project.getDbProject().getHistory().getEntries()) {
            if (entry.getType() == 'a' && (entry.getChange() == 'A' || entry.getChange() == 'U')) {
                changed.add(entry.getPath());
            }
        }
        List<app.actions.ActionItemUpdate> items = new ArrayList<>();
        List<app.actions.LinkTypeUpdate> links = new ArrayList<>();
        for (String id : changed) {
            app.workitem.transit.ModelElement2 element = project.getProjectModel().findById(id);
            // a diagram (a grid, with the columns it shows) is no action item
            boolean item = element != null && !(element instanceof app.diagram.Diagram) && !element.getModelType().startsWith("GridDiagram");
            if (item && app.MetaModel.instance.isRelationshipModelType(element.getModelType())) {
                // with its ends, which another client's Update joins it to
                app.workitem.transit.ModelElement2 from = element instanceof app.workitem.transit.ModelRelationship
                        ? ((app.workitem.transit.ModelRelationship) element).getFromModelElement() : null;
                app.workitem.transit.ModelElement2 to = element instanceof app.workitem.transit.ModelRelationship
                        ? ((app.workitem.transit.ModelRelationship) element).getToModelElement() : null;
                links.add(new app.actions.LinkTypeUpdate(id, element.getName(), element.getModelType(), from == null ? null : from.getId(),
                        to == null ? null : to.getId()));
            } else if (item) {
                items.add(new app.actions.ActionItemUpdate(id, element.getName(), element.getModelType()));
            }
        }
        app.sync.login.SyncManager.publishChanges(service, app.project.ProjectEvent.Scrum, projectId, items, links);
        project.resetHistory(true);
    }

    /** Access to the file: granted where the repository or the desk holds it; asked exclusively, it is locked to the user. */
    public AccessResult requestAccess(ProjectEntry entry, AccessOptions options) {
        boolean held = entry.isLocal() || new File(repository, entry.getObjectId()).isDirectory();
        if (!held) {
            return new AccessResult(false);
        }
        if (options != null && options.isExclusive()) {
            locked.add(entry.getFileId());
            if (entry instanceof app.projectfiles.DocumentItem) {
                ((app.projectfiles.DocumentItem) entry).setState(app.projectfiles.DocumentState.CHECKED_OUT);
            }
        }
        return new AccessResult(true);
    }

    /** Puts the repository's file on the desk, its latest revision fetched as the local copy. */
    public void addToDesk(ProjectItem item) {
        RevisionInfo[] revisions = getRevisions(item, null).getResult();
        if (revisions != null) {
            int latest = revisions[revisions.length - 1].getRevision();
            if (downloadRevision(item.getObjectId(), latest, new File(item.getLocalPath()))) {
                item.setRevisionNumber(latest);
            }
        }
        deskEntries.put(item.getFileId(), item);
    }

    /** Whether the desk's folder is there or can be made. */
    public boolean isDesktopAvailable() {
        File dir = desk.getDirectory();
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The repository's file of the project: the desk entry of its file, else the repository's file named as it (its id). */
    ProjectEntry entryOf(Project project) {
        return project == null ? null : entryOf(project.getProjectFile());
    }

    /** The repository's file of a project file: its desk entry, else the repository's file named as it (its id). */
    ProjectEntry entryOf(File file) {
        if (file == null) {
            return null;
        }
        ProjectEntry entry = findEntry(file.getAbsolutePath());
        return entry != null ? entry : findEntry(file.getName().replaceFirst("\\.[^.]*$", ""));
    }

    /** A project on the desk may be committed while the user is signed in. */
    public boolean canCommit(Project project) {
        return entryOf(project) != null && isConnected();
    }

    /** A project on the desk may be updated where the repository holds a later revision than its copy. */
    public boolean canUpdate(Project project) {
        ProjectEntry entry = entryOf(project);
        if (entry == null) {
            return false;
        }
        RevisionInfo[] revisions = getRevisions(entry, null).getResult();
        return revisions != null && revisions[revisions.length - 1].getRevision() > entry.getRevisionNumber();
    }

    public boolean canLock(Project project) {
        ProjectEntry entry = entryOf(project);
        return entry != null && !locked.contains(entry.getFileId());
    }

    public boolean canUnlock(Project project) {
        ProjectEntry entry = entryOf(project);
        return entry != null && locked.contains(entry.getFileId());
    }

    /**
     * Whether the project may close: a desk project whose copy changed since it was fetched asks
     * the user first (over the parent), since the change is not in the repository.
     */
    public boolean confirmClose(Component parent, Project project) {
        ProjectEntry entry = entryOf(project);
        if (entry == null || !isModified(entry)) {
            return true;
        }
        return JOptionPane.showConfirmDialog(parent,
                Translator.getInstance().translate("The project has changes not committed to the repository. Close it?"),
                Translator.getInstance().translate("Close Project"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    private boolean isModified(ProjectEntry entry) {
        File copy = new File(entry.getLocalPath());
        File object = new File(repository, entry.getObjectId());
        File fetched = new File(object, entry.getRevisionNumber() + "."
                + readLog(object).getProperty(entry.getRevisionNumber() + ".extension", "vpp"));
        try {
            return copy.isFile() && (!fetched.isFile() || !java.util.Arrays.equals(Files.readAllBytes(copy.toPath()),
                    Files.readAllBytes(fetched.toPath())));
        } catch (IOException e) {
            return true;
        }
    }

    /** Fetches the latest revision of the project's file onto its local copy, where the repository has a later one. */
    public void refreshProject(Project project) {
        ProjectEntry entry = entryOf(project);
        if (entry != null && canUpdate(project)) {
            RevisionInfo[] revisions = getRevisions(entry, null).getResult();
            int latest = revisions[revisions.length - 1].getRevision();
            if (downloadRevision(entry.getObjectId(), latest, new File(entry.getLocalPath()))) {
                entry.setRevisionNumber(latest);
            }
        }
    }

    /** A copy of the file's latest revision in a temporary file; null where the repository has none. */
    public File getTempFile(ProjectEntry entry) {
        RevisionInfo[] revisions = getRevisions(entry, null).getResult();
        if (revisions == null) {
            return null;
        }
        try {
            File temp = File.createTempFile(entry.getFileId(), ".vpp");
            temp.deleteOnExit();
            return downloadRevision(entry.getObjectId(), revisions[revisions.length - 1].getRevision(), temp) ? temp : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A file is written only by the user who locked it. */
    public boolean isWriteProtected(ProjectEntry entry) {
        return !locked.contains(entry.getFileId());
    }

    /** What the repository keeps of the file: its file id, document, and its latest revision's number, date and comment. */
    public Map<String, String> getProperties(ProjectEntry entry) {
        Properties log = readLog(new File(repository, entry.getObjectId()));
        Map<String, String> properties = new LinkedHashMap<>();
        int latest = 0;
        while (log.containsKey((latest + 1) + ".date")) {
            latest++;
        }
        for (String key : new String[] {"fileId", "document"}) {
            if (log.containsKey(key)) {
                properties.put(key, log.getProperty(key));
            }
        }
        if (latest > 0) {
            properties.put("revision", String.valueOf(latest));
            properties.put("date", log.getProperty(latest + ".date"));
            properties.put("comment", log.getProperty(latest + ".comment"));
        }
        return properties;
    }

    public PropertySheetManager getPropertySheetManager() {
        return propertySheets;
    }

    public boolean isConnected() {
        return service.isLoggedIn();
    }

    /** Copies the revision of the content (its object id) to the file; false where the repository has no such revision. */
    public boolean downloadRevision(String contentId, long revision, File target) {
        File object = new File(repository, contentId);
        String extension = readLog(object).getProperty(revision + ".extension", "vpp");
        File stored = new File(object, revision + "." + extension);
        if (!stored.isFile()) {
            return false;
        }
        try {
            if (target.getParentFile() != null) {
                Files.createDirectories(target.getParentFile().toPath());
            }
            Files.copy(stored.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Signs in to the team server (a dialog over the parent where it asks); how it went. */
    public ConnectionResult connect(Component parent) {
        if (!service.isServerAvailable()) {
            return new ConnectionResult(false, Translator.getInstance().translate("No team server is set (workbench.teamServer)."));
        }
        boolean success = service.login(parent).isSuccess();
        return new ConnectionResult(success, success ? null
                : Translator.getInstance().translate("Cannot connect to the team server") + ": " + service.getServerUrl());
    }

    public boolean isObjectClassEnabled(int objectClass) {
        return enabledObjectClasses.contains(objectClass);
    }

    public void enableObjectClass(int objectClass) {
        enabledObjectClasses.add(objectClass);
    }

    public boolean isLocked(String fileId) {
        return locked.contains(fileId);
    }

    /** Takes the user's lock off the file; a document on the desk is checked in again. */
    public void unlockFile(String fileId) {
        locked.remove(fileId);
        if (deskEntries.get(fileId) instanceof app.projectfiles.DocumentItem) {
            ((app.projectfiles.DocumentItem) deskEntries.get(fileId)).setState(app.projectfiles.DocumentState.CHECKED_IN);
        }
    }

    /** The repository's node of the type ("file": by file or object id; "folder": the repository's folder by name); null for none. */
    public Object findNode(String nodeType, String nodeKey) {
        if ("file".equals(nodeType)) {
            return findEntry(nodeKey);
        }
        if ("folder".equals(nodeType) && desk.getName().equals(nodeKey)) {
            return desk;
        }
        return null;
    }

    private static Properties readLog(File object) {
        Properties log = new Properties();
        File file = new File(object, "revisions.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                log.load(in);
            } catch (IOException e) {
                log.clear();
            }
        }
        return log;
    }

    private static boolean writeLog(File object, Properties log) {
        try (OutputStream out = new FileOutputStream(new File(object, "revisions.properties"))) {
            log.store(out, "revisions");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A file of the desk may be published where its local copy is there. */
    public boolean canPublish(String fileId) {
        ProjectItem item = deskEntries.get(fileId);
        return item != null && item.isLocal();
    }

    /** Publishes the desk file: its local copy becomes the repository's next revision; false where it can't. */
    public boolean publish(String fileId) {
        ProjectItem item = deskEntries.get(fileId);
        return canPublish(fileId) && commit(item, new File(item.getLocalPath()), "vpp", item.getBranchName(),
                Translator.getInstance().translate("Published")) > 0;
    }
}
