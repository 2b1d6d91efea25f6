package app.reference;

import java.io.File;

import app.project.Project;

/**
 * A link from a project to another project file, by a path relative to the linking project's file.
 * The linked project is opened when the link is first resolved and kept from then on; a detached
 * link is not followed, and a link whose project cannot be opened is broken.
 */
public class ProjectReference {
    private String path;
    private boolean detached;
    private Project resolved;

    /** The name the link is known by (defaults to the linked file's name) and its kind. */
    private String name;
    private String type;

    public ProjectReference(String path) {
        this.path = path;
    }

    /** A link whose path is set afterwards. */
    public ProjectReference() {
        this(null);
    }

    public String getName() {
        return name != null ? name : path == null ? null : getProjectName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDetached() {
        return detached;
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    /** The linked project's name: its file's name without the extension. */
    public String getProjectName() {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public File getFile(Project owner) {
        return new File(ElementNames.toAbsolute(path, owner.getProjectFile()));
    }

    /** Whether the last attempt to open the linked project failed. */
    public boolean isBroken() {
        return broken;
    }

    private boolean broken;

    /** The linked project, opened from its file on first use; null when it cannot be opened. */
    public Project resolve(Project owner) {
        if (resolved == null && !detached) {
            File file = getFile(owner);
            if (file.exists()) {
                Project project = new Project();
                if (project.openProject(file, false)) {
                    project.setParentProject(owner);
                    resolved = project;
                }
            }
            broken = resolved == null;
        }
        return resolved;
    }

    /** The link leads to the project, already open. */
    void setResolved(Project project) {
        resolved = project;
        broken = false;
    }

    public Project resolveProject(Project owner) {
        return resolve(owner);
    }

    /** Closes the linked project, if it was opened. */
    public void release() {
        if (resolved != null) {
            resolved.closeProject();
            resolved = null;
        }
    }
}
