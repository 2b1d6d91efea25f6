/*
 * Presents one project file to the projects browser, with its path as id and its file name without
 * extension as name.
 */
package app.project;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.workspace.BrowserItem;
import app.workspace.ProjectContainer;
import app.workspace.ProjectEntry;

/** A project file of the projects browser; its branch is "main", its thumbnail a cached image. */
public class ProjectItem implements BrowserItem, ProjectEntry {
    private final File file;
    private final ProjectContainer container;

    public ProjectItem(File file, ProjectContainer container) {
        // Made absolute so that id, path and description do not depend on the working directory.
        this.file = file.getAbsoluteFile();
        this.container = container;
    }

    public String getUid() {
        return file.getPath();
    }

    public String getName() {
        String n = file.getName();
        int dot = n.lastIndexOf('.');
        // A dot at index 0 is not taken as an extension: ".vpp" stays whole, while "Plan.vpp"
        // gives "Plan".
        return dot > 0 ? n.substring(0, dot) : n;
    }

    public String getBranch() {
        return "main";
    }

    public String getPath() {
        return file.getPath();
    }

    public ProjectContainer getContainer() {
        return container;
    }

    public boolean exists() {
        return file.isFile();
    }

    public String getDescription() {
        return file.getPath();
    }

    public long getLastModified() {
        return file.lastModified();
    }

    /** The thumbnail cached beside the file (vpts_thumbnails/main), when there is one. */
    public ProjectMeta getMeta() {
        byte[] thumbnail = null;
        // The thumbnail is looked up at <parent folder>/vpts_thumbnails/main.
        File cached = new File(new File(file.getParentFile(), "vpts_thumbnails"), getBranch());
        try {
            if (cached.isFile())
                thumbnail = Files.readAllBytes(cached.toPath());
        } catch (java.io.IOException e) {
            // An unreadable thumbnail is treated the same as a missing one.
            thumbnail = null;
        }
        // The meta lists no branches and carries only the path as a property.
        return new ProjectMeta(new BranchRef[0], thumbnail, Map.of("path", getPath()));
    }
}
