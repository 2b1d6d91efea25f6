package app.texteditor;

import app.project.Project;

/**
 * What a wrapped text editor edits in: the project whose text it is, and whether the text may be
 * changed. A ComponentWrapper keeps it as its owner.
 */
public class ProjectContext {

    public final Project project;

    public final boolean editable;

    /** A context whose text may be changed. */
    public ProjectContext(Project project) {
        this(project, true);
    }

    public ProjectContext(Project project, boolean editable) {
        this.project = project;
        this.editable = editable;
    }
}
