package app.service;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.loading.LoadCallback;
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
}
