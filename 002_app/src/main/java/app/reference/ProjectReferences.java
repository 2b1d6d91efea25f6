package app.reference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.project.Project;

/** The links of one project to other project files. */
public class ProjectReferences {
    private final Project owner;
    private final List<ProjectReference> references = new ArrayList<>();

    public ProjectReferences(Project owner) {
        this.owner = owner;
    }

    public Project getOwner() {
        return owner;
    }

    public void addReference(ProjectReference reference) {
        references.add(reference);
    }

    public ProjectReference[] getReferences() {
        return references.toArray(new ProjectReference[0]);
    }

    /** Keeps each link pointing at the same file once the owner's file moves from oldFile to newFile. */
    public void relocate(File oldFile, File newFile) {
        if (newFile == null) {
            return;
        }
        ElementNames names = new ElementNames();
        for (ProjectReference ref : references) {
            ref.setPath(names.toRelative(ElementNames.toAbsolute(ref.getPath(), oldFile), newFile));
        }
    }

    /** Closes the linked projects that were opened for the owner. */
    public void release(Project project) {
        for (ProjectReference ref : references) {
            ref.release();
        }
    }

    /** The link to the project of that name (its file's name without the extension); null for none. */
    public ProjectReference find(String projectName) {
        for (ProjectReference ref : references) {
            if (ref.getProjectName().equals(projectName)) {
                return ref;
            }
        }
        return null;
    }

    /** The linked project of that name, opened when needed; null when no link leads to it. */
    public Project findReference(Project project, String name) {
        for (ProjectReference ref : references) {
            Project linked = ref.resolve(project);
            if (linked != null && name.equals(linked.getName2())) {
                return linked;
            }
        }
        return null;
    }

    /** The name of the link to the project of that base name, or null. */
    public String findAlias(String baseName) {
        for (ProjectReference ref : references) {
            Project linked = ref.resolve(owner);
            if (linked != null && baseName != null && baseName.equals(linked.getBaseName())) {
                return ref.getName();
            }
        }
        return null;
    }

    /** The link of that name, or null. */
    public ProjectReference getReference(String name) {
        for (ProjectReference ref : references) {
            if (name.equals(ref.getName())) {
                return ref;
            }
        }
        return null;
    }

    /**
     * Adds the link of the project; the linked project is taken from the load's open projects
     * where it is one of them, else opened from its file.
     */
    public void addReference(ProjectReference reference, Project project, app.loading.ProjectLoadContext context) {
        addReference(reference);
        app.loading.ProjectLookup lookup = context == null ? null : context.getProjectLookup();
        Project open = lookup == null ? null : lookup.find(reference.getFile(project));
        if (open != null) {
            reference.setResolved(open);
        }
    }
}
